package com.dalvovan.android.models.config;

import java.io.Serializable;

/**
 * User preferences of the VPN side. Only the protocol used for profiles that name none is kept.
 */
public class UserData implements Serializable {

    /**
     * Final and set nowhere else, so profiles without their own protocol always resolve to IKEv2.
     */
    private final VpnProtocol defaultProtocol = VpnProtocol.IKEv2;

    public UserData() {
    }

    public VpnProtocol getDefaultProtocol() {
        return defaultProtocol;
    }
}
