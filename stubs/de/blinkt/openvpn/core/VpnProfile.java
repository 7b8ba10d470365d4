// Stand-in for the VpnProfile of the OpenVPN for Android engine (the device VPN engine, not available here): only the server address parts.
package de.blinkt.openvpn.core;

import java.io.Serializable;

/**
 * An OpenVPN connection profile: the server host, its port and the transport protocol. A profile
 * without a host cannot be connected.
 */
public class VpnProfile implements Serializable {

    public static final String DEFAULT_PORT = "1194";
    public static final String DEFAULT_PROTO = "udp";

    private final String host;
    private final String port;
    private final String proto;

    public VpnProfile(String host, String port, String proto) {
        this.host = host;
        this.port = port;
        this.proto = proto;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getProto() {
        return proto;
    }

    /** True when the profile names a server to connect to. */
    public boolean isUsable() {
        return host != null && !host.trim().isEmpty();
    }

    @Override
    public String toString() {
        return host + ":" + port + " (" + proto + ")";
    }
}
