package com.dalvovan.android.models.vpn;

import java.io.Serializable;

/**
 * One address of a server that a tunnel can be opened to; entryDomain is the host the engine
 * connects to. exitIp may be null.
 */
public class ConnectingDomain implements Serializable {

    /**
     * All fields are final, so a changed address means a new object. Only entryDomain has a
     * getter.
     */
    private final String entryIp;
    private final String entryDomain;
    private final String exitIp;
    private final String id;
    private final boolean isOnline;

    public ConnectingDomain(String entryIp, String entryDomain, String exitIp, String id,
            boolean isOnline) {
        this.entryIp = entryIp;
        this.entryDomain = entryDomain;
        this.exitIp = exitIp;
        this.id = id;
        this.isOnline = isOnline;
    }

    public String getEntryDomain() {
        return entryDomain;
    }
}
