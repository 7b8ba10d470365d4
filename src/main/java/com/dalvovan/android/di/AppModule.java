package com.dalvovan.android.di;

import com.dalvovan.android.api.DalvoVanApiManager;
import com.dalvovan.android.api.DalvoVanRetrofit;
import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.api.VpnApiClient;
import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.ui.home.ServerListUpdater;
import com.dalvovan.android.utils.AndroidNetworkManager;
import com.dalvovan.android.utils.ServerManager;
import com.dalvovan.android.utils.TrafficMonitor;
import com.dalvovan.android.vpn.MaintenanceTracker;
import com.dalvovan.android.vpn.VpnBackendProvider;
import com.dalvovan.android.vpn.VpnStateMonitor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import me.proton.core.network.domain.ApiManager;
import me.proton.core.network.domain.NetworkManager;

/**
 * App-wide singletons. DaggerAppComponent creates one instance per component and calls these
 * methods through the AppModule_Provide*Factory classes.
 */
@Module
public class AppModule {

    /**
     * Holds no state; the generated factories call the provide methods on this one instance.
     */
    public AppModule() {
    }

    @Provides
    @Singleton
    public NetworkManager provideNetworkManager() {
        return new AndroidNetworkManager();
    }

    @Provides
    @Singleton
    public UserData provideUserPrefs() {
        return new UserData();
    }

    /**
     * Gets the same UserData instance as the rest of the graph, because provideUserPrefs is a
     * singleton.
     */
    @Provides
    @Singleton
    public VpnApiClient provideApiClient(UserData userData) {
        return new VpnApiClient(userData);
    }

    @Provides
    @Singleton
    public ApiManager<DalvoVanRetrofit> provideProtonApiManager(NetworkManager networkManager,
            VpnApiClient apiClient, UserData userData) {
        return new DalvoVanApiManager(networkManager, new DalvoVanRetrofit() { });
    }

    @Provides
    @Singleton
    public ProtonApiRetroFit provideAPI(ApiManager<DalvoVanRetrofit> apiManager) {
        return new ProtonApiRetroFit(apiManager);
    }

    /**
     * AppConfig needs the API, so it is built after ProtonApiRetroFit. Dagger takes that order
     * from the parameters, not from where the methods sit.
     */
    @Provides
    @Singleton
    public AppConfig provideAppConfig(ProtonApiRetroFit api, UserData userData) {
        return new AppConfig(api, userData);
    }

    @Provides
    @Singleton
    public ServerManager provideServerManager(UserData userData) {
        return new ServerManager(userData);
    }

    @Provides
    @Singleton
    public VpnBackendProvider provideVpnBackendManager(UserData userData, AppConfig appConfig) {
        return new VpnBackendProvider(userData, appConfig);
    }

    @Provides
    @Singleton
    public ServerListUpdater provideServerListUpdater(ProtonApiRetroFit api,
            ServerManager serverManager, UserData userData) {
        return new ServerListUpdater(api, serverManager, userData);
    }

    @Provides
    @Singleton
    public TrafficMonitor provideTrafficMonitor() {
        return new TrafficMonitor();
    }

    /**
     * None of these four dependencies may take a MaintenanceTracker in turn, or the graph forms a
     * cycle that Dagger rejects at compile time.
     */
    @Provides
    @Singleton
    public MaintenanceTracker provideMaintenanceTracker(ServerManager serverManager,
            ProtonApiRetroFit api, ServerListUpdater serverListUpdater, AppConfig appConfig) {
        return new MaintenanceTracker(serverManager, api, serverListUpdater, appConfig);
    }

    /**
     * Every other binding of this module can be reached from here, so the first injection of
     * VpnStateMonitor builds all of these singletons.
     */
    @Provides
    @Singleton
    public VpnStateMonitor provideVpnStateMonitor(UserData userData, ProtonApiRetroFit api,
            VpnBackendProvider backendManager, ServerListUpdater serverListUpdater,
            TrafficMonitor trafficMonitor, NetworkManager networkManager,
            MaintenanceTracker maintenanceTracker, VpnApiClient apiClient) {
        return new VpnStateMonitor(userData, api, backendManager, serverListUpdater,
                trafficMonitor, networkManager, maintenanceTracker, apiClient);
    }
}
