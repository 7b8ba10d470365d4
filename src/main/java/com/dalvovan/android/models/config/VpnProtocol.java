package com.dalvovan.android.models.config;

/**
 * The VPN engines the app can start: strongSwan (IKEv2), OpenVPN and OpenConnect (AnyConnect).
 */
public enum VpnProtocol {
    /**
     * VpnBackendProvider's when is exhaustive, so a new constant fails to compile until it is
     * mapped to a service.
     */
    IKEv2, OpenVPN, AnyConnect
}
