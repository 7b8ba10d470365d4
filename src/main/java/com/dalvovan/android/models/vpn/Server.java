/*
 * Carries one server's data as final fields that only the constructor sets, so a Server never
 * changes once built. It is Serializable because Profile and ConnectionParamsIKEv2 keep a Server
 * in their own serialized fields.
 */
package com.dalvovan.android.models.vpn;

import java.io.Serializable;
import java.util.List;

/**
 * A VPN server as the engines see it: its name, the domains to connect to, and its place.
 */
public class Server implements Serializable {

    private final String serverId;
    private final String entryCountry;
    private final String exitCountry;
    private final String serverName;
    /**
     * Each entry is one address a tunnel can be opened to; ConnectionParamsIKEv2 carries the one
     * domain picked for a connection.
     */
    private final List<ConnectingDomain> connectingDomains;
    private final String domain;
    private final float load;
    private final int tier;
    private final String region;
    private final String city;
    private final int features;
    private final Location location;
    private final float score;
    private final boolean online;

    /**
     * No argument is checked, so null strings, a null list or a null location are stored as null.
     */
    public Server(String serverId, String entryCountry, String exitCountry, String serverName,
            List<ConnectingDomain> connectingDomains, String domain, float load, int tier,
            String region, String city, int features, Location location, float score,
            boolean online) {
        this.serverId = serverId;
        this.entryCountry = entryCountry;
        this.exitCountry = exitCountry;
        this.serverName = serverName;
        this.connectingDomains = connectingDomains;
        this.domain = domain;
        this.load = load;
        this.tier = tier;
        this.region = region;
        this.city = city;
        this.features = features;
        this.location = location;
        this.score = score;
        this.online = online;
    }
}
