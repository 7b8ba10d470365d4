/*
 * Dagger factory with the most inputs of these factories: a ServerManager, the ProtonApiRetroFit,
 * a ServerListUpdater and AppConfig. get resolves the four providers in that order and forwards
 * the values to AppModule.provideMaintenanceTracker. The static create stores the module and
 * providers without resolving anything. ServerListUpdater is itself built from the API, a
 * ServerManager and UserData, so resolving it also resolves those providers.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.ui.home.ServerListUpdater;
import com.dalvovan.android.utils.ServerManager;
import com.dalvovan.android.vpn.MaintenanceTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the MaintenanceTracker returned by the module's provideMaintenanceTracker.
 */
public final class AppModule_ProvideMaintenanceTrackerFactory implements Factory<MaintenanceTracker> {
  private final AppModule module;

  private final Provider<ServerManager> serverManagerProvider;

  private final Provider<ProtonApiRetroFit> apiProvider;

  private final Provider<ServerListUpdater> serverListUpdaterProvider;

  private final Provider<AppConfig> appConfigProvider;

  public AppModule_ProvideMaintenanceTrackerFactory(AppModule module,
      Provider<ServerManager> serverManagerProvider, Provider<ProtonApiRetroFit> apiProvider,
      Provider<ServerListUpdater> serverListUpdaterProvider,
      Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.serverManagerProvider = serverManagerProvider;
    this.apiProvider = apiProvider;
    this.serverListUpdaterProvider = serverListUpdaterProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public MaintenanceTracker get() {
    // Providers are resolved left to right, so the ServerManager is obtained before the API and
    // its dependency chain, and AppConfig comes last.
    return provideMaintenanceTracker(module, serverManagerProvider.get(), apiProvider.get(), serverListUpdaterProvider.get(), appConfigProvider.get());
  }

  public static AppModule_ProvideMaintenanceTrackerFactory create(AppModule module,
      Provider<ServerManager> serverManagerProvider, Provider<ProtonApiRetroFit> apiProvider,
      Provider<ServerListUpdater> serverListUpdaterProvider,
      Provider<AppConfig> appConfigProvider) {
    return new AppModule_ProvideMaintenanceTrackerFactory(module, serverManagerProvider, apiProvider, serverListUpdaterProvider, appConfigProvider);
  }

  public static MaintenanceTracker provideMaintenanceTracker(AppModule instance,
      ServerManager serverManager, ProtonApiRetroFit api, ServerListUpdater serverListUpdater,
      AppConfig appConfig) {
    // Throws NullPointerException if provideMaintenanceTracker returns null, so this binding never
    // yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideMaintenanceTracker(serverManager, api, serverListUpdater, appConfig));
  }
}
