package com.dalvovan.android.models.profiles;

import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.models.config.VpnProtocol;
import com.dalvovan.android.models.vpn.Server;

import java.io.Serializable;

/**
 * A connection profile: an optional name and server, and the protocol to connect with. A profile
 * without its own protocol uses the user's default one.
 */
public class Profile implements Serializable {

    private final String name;
    private final Server server;
    /**
     * Not final; null means "use the user's default" until setProtocol is called.
     */
    private VpnProtocol protocol;

    public Profile(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    /**
     * A profile that is not saved anywhere; both arguments may be null.
     */
    public static Profile getTempProfile(Server server, String name) {
        return new Profile(name, server);
    }

    public void setProtocol(VpnProtocol protocol) {
        this.protocol = protocol;
    }

    /**
     * Resolved on each call, so a profile without its own protocol follows the current default.
     * setProtocol(null) brings a profile back to that default.
     */
    public VpnProtocol getProtocol(UserData userData) {
        return protocol != null ? protocol : userData.getDefaultProtocol();
    }
}
