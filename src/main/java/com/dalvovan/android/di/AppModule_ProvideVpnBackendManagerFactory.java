/*
 * Dagger factory for VpnBackendProvider, which AppModule.provideVpnBackendManager builds from
 * UserData and AppConfig. get resolves UserData first and then AppConfig. AppConfig's own factory
 * pulls in the ProtonApiRetroFit, and with it the whole API chain.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.vpn.VpnBackendProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVpnBackendManagerFactory implements Factory<VpnBackendProvider> {
  private final AppModule module;

  private final Provider<UserData> userDataProvider;

  private final Provider<AppConfig> appConfigProvider;

  public AppModule_ProvideVpnBackendManagerFactory(AppModule module,
      Provider<UserData> userDataProvider, Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.userDataProvider = userDataProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public VpnBackendProvider get() {
    // AppConfig also depends on UserData, so one get here can request UserData by more than one
    // path: directly, and through AppConfig.
    return provideVpnBackendManager(module, userDataProvider.get(), appConfigProvider.get());
  }

  public static AppModule_ProvideVpnBackendManagerFactory create(AppModule module,
      Provider<UserData> userDataProvider, Provider<AppConfig> appConfigProvider) {
    return new AppModule_ProvideVpnBackendManagerFactory(module, userDataProvider, appConfigProvider);
  }

  public static VpnBackendProvider provideVpnBackendManager(AppModule instance, UserData userData,
      AppConfig appConfig) {
    // A null from provideVpnBackendManager throws NullPointerException instead of entering the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.provideVpnBackendManager(userData, appConfig));
  }
}
