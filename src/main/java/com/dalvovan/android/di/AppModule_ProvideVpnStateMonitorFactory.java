/*
 * Builds the VpnStateMonitor for the injection graph by pulling eight dependencies from their
 * providers and passing them, with the AppModule instance, to the module's provideVpnStateMonitor
 * method. The component creates this factory through create() and wraps it in a caching provider.
 * Each get() then resolves every dependency provider in parameter order and delegates to the
 * static provideVpnStateMonitor, which rejects a null result.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.api.VpnApiClient;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.ui.home.ServerListUpdater;
import com.dalvovan.android.utils.TrafficMonitor;
import com.dalvovan.android.vpn.MaintenanceTracker;
import com.dalvovan.android.vpn.VpnBackendProvider;
import com.dalvovan.android.vpn.VpnStateMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.proton.core.network.domain.NetworkManager;

public final class AppModule_ProvideVpnStateMonitorFactory implements Factory<VpnStateMonitor> {
  /**
   * The component passes the same AppModule to all of its factories, so this is the module
   * instance the other providers also call into.
   */
  private final AppModule module;

  private final Provider<UserData> userDataProvider;

  private final Provider<ProtonApiRetroFit> apiProvider;

  private final Provider<VpnBackendProvider> backendManagerProvider;

  private final Provider<ServerListUpdater> serverListUpdaterProvider;

  private final Provider<TrafficMonitor> trafficMonitorProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<MaintenanceTracker> maintenanceTrackerProvider;

  private final Provider<VpnApiClient> apiClientProvider;

  /**
   * Stores the providers without calling them, so creating the factory builds nothing;
   * dependencies are resolved only when get() runs.
   */
  public AppModule_ProvideVpnStateMonitorFactory(AppModule module,
      Provider<UserData> userDataProvider, Provider<ProtonApiRetroFit> apiProvider,
      Provider<VpnBackendProvider> backendManagerProvider,
      Provider<ServerListUpdater> serverListUpdaterProvider,
      Provider<TrafficMonitor> trafficMonitorProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<MaintenanceTracker> maintenanceTrackerProvider,
      Provider<VpnApiClient> apiClientProvider) {
    this.module = module;
    this.userDataProvider = userDataProvider;
    this.apiProvider = apiProvider;
    this.backendManagerProvider = backendManagerProvider;
    this.serverListUpdaterProvider = serverListUpdaterProvider;
    this.trafficMonitorProvider = trafficMonitorProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.maintenanceTrackerProvider = maintenanceTrackerProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public VpnStateMonitor get() {
    // Every call resolves all eight providers again and calls the module again, because this
    // factory keeps no cache. The single shared monitor comes from the DoubleCheck wrapper the
    // component puts around it.
    return provideVpnStateMonitor(module, userDataProvider.get(), apiProvider.get(), backendManagerProvider.get(), serverListUpdaterProvider.get(), trafficMonitorProvider.get(), networkManagerProvider.get(), maintenanceTrackerProvider.get(), apiClientProvider.get());
  }

  /**
   * Static entry point used by the component; it takes exactly the constructor's arguments and
   * adds nothing.
   */
  public static AppModule_ProvideVpnStateMonitorFactory create(AppModule module,
      Provider<UserData> userDataProvider, Provider<ProtonApiRetroFit> apiProvider,
      Provider<VpnBackendProvider> backendManagerProvider,
      Provider<ServerListUpdater> serverListUpdaterProvider,
      Provider<TrafficMonitor> trafficMonitorProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<MaintenanceTracker> maintenanceTrackerProvider,
      Provider<VpnApiClient> apiClientProvider) {
    return new AppModule_ProvideVpnStateMonitorFactory(module, userDataProvider, apiProvider, backendManagerProvider, serverListUpdaterProvider, trafficMonitorProvider, networkManagerProvider, maintenanceTrackerProvider, apiClientProvider);
  }

  /**
   * Callable without a factory instance, so the module method can be invoked with dependencies
   * already in hand.
   */
  public static VpnStateMonitor provideVpnStateMonitor(AppModule instance, UserData userData,
      ProtonApiRetroFit api, VpnBackendProvider backendManager,
      ServerListUpdater serverListUpdater, TrafficMonitor trafficMonitor,
      NetworkManager networkManager, MaintenanceTracker maintenanceTracker,
      VpnApiClient apiClient) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of letting null reach the injected classes.
    return Preconditions.checkNotNullFromProvides(instance.provideVpnStateMonitor(userData, api, backendManager, serverListUpdater, trafficMonitor, networkManager, maintenanceTracker, apiClient));
  }
}
