/*
 * Holds the API client, the ServerManager and the UserData passed to its constructor;
 * MaintenanceTracker and VpnStateMonitor each receive an instance.
 */
package com.dalvovan.android.ui.home;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.utils.ServerManager;

/**
 * Refreshes the server list through the API into the ServerManager.
 */
public class ServerListUpdater {
    private final ProtonApiRetroFit api;
    private final ServerManager serverManager;
    private final UserData userData;

    /**
     * All three references are final and set only here.
     */
    public ServerListUpdater(ProtonApiRetroFit api, ServerManager serverManager, UserData userData) {
        this.api = api;
        this.serverManager = serverManager;
        this.userData = userData;
    }
}
