/*
 * Keeps the ServerManager, API client, ServerListUpdater and AppConfig it is constructed with;
 * VpnStateMonitor receives an instance.
 */
package com.dalvovan.android.vpn;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.ui.home.ServerListUpdater;
import com.dalvovan.android.utils.ServerManager;

/**
 * Watches servers going into maintenance, using the server list, the API and the app config.
 */
public class MaintenanceTracker {
    private final ServerManager serverManager;
    private final ProtonApiRetroFit api;
    private final ServerListUpdater serverListUpdater;
    private final AppConfig appConfig;

    /**
     * All four references are final and assigned only here, with no null check, so the tracker
     * works on the very objects passed in rather than on its own.
     */
    public MaintenanceTracker(ServerManager serverManager, ProtonApiRetroFit api,
            ServerListUpdater serverListUpdater, AppConfig appConfig) {
        this.serverManager = serverManager;
        this.api = api;
        this.serverListUpdater = serverListUpdater;
        this.appConfig = appConfig;
    }
}
