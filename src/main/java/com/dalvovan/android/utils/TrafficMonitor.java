package com.dalvovan.android.utils;

/**
 * Traffic counters of the VPN connection; holds no state yet.
 */
public class TrafficMonitor {
    /**
     * Takes no dependencies; VpnStateMonitor receives the singleton the module builds.
     */
    public TrafficMonitor() {
    }
}
