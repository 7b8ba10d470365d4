package com.dalvovan.android.models.vpn;

import com.dalvovan.android.models.profiles.Profile;

import java.io.Serializable;

/**
 * What the IKEv2 engine needs for one connection: the profile, the server and the domain of that
 * server to connect to.
 */
public class ConnectionParamsIKEv2 implements Serializable {

    /**
     * The class is Serializable, so Profile, Server and ConnectingDomain must stay Serializable
     * too. Otherwise writing these params throws NotSerializableException.
     */
    private final Profile profile;
    private final Server server;
    private final ConnectingDomain connectingDomain;

    public ConnectionParamsIKEv2(Profile profile, Server server,
            ConnectingDomain connectingDomain) {
        this.profile = profile;
        this.server = server;
        this.connectingDomain = connectingDomain;
    }

    public ConnectingDomain getConnectingDomain() {
        return connectingDomain;
    }
}
