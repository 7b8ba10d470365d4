package com.dalvovan.android.utils;

import com.dalvovan.android.models.config.UserData;

/**
 * Server selection state, kept with the user data it belongs to.
 */
public class ServerManager {
    /**
     * The shared UserData singleton; VpnStateMonitor reads the default protocol from the same
     * instance.
     */
    private final UserData userData;

    public ServerManager(UserData userData) {
        this.userData = userData;
    }
}
