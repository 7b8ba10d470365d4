/*
 * Dagger factory for ServerListUpdater, which AppModule.provideServerListUpdater builds from the
 * ProtonApiRetroFit, a ServerManager and UserData. get resolves the three providers in that order
 * and forwards them. The result is also an input to the maintenance tracker factory.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.ui.home.ServerListUpdater;
import com.dalvovan.android.utils.ServerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideServerListUpdaterFactory implements Factory<ServerListUpdater> {
  private final AppModule module;

  private final Provider<ProtonApiRetroFit> apiProvider;

  private final Provider<ServerManager> serverManagerProvider;

  private final Provider<UserData> userDataProvider;

  public AppModule_ProvideServerListUpdaterFactory(AppModule module,
      Provider<ProtonApiRetroFit> apiProvider, Provider<ServerManager> serverManagerProvider,
      Provider<UserData> userDataProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.serverManagerProvider = serverManagerProvider;
    this.userDataProvider = userDataProvider;
  }

  @Override
  public ServerListUpdater get() {
    // ServerManager is itself built from UserData, so UserData is requested both through that
    // provider and directly from the third provider.
    return provideServerListUpdater(module, apiProvider.get(), serverManagerProvider.get(), userDataProvider.get());
  }

  /**
   * create only stores the module and the providers; nothing is resolved until get is called.
   */
  public static AppModule_ProvideServerListUpdaterFactory create(AppModule module,
      Provider<ProtonApiRetroFit> apiProvider, Provider<ServerManager> serverManagerProvider,
      Provider<UserData> userDataProvider) {
    return new AppModule_ProvideServerListUpdaterFactory(module, apiProvider, serverManagerProvider, userDataProvider);
  }

  public static ServerListUpdater provideServerListUpdater(AppModule instance,
      ProtonApiRetroFit api, ServerManager serverManager, UserData userData) {
    // A null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideServerListUpdater(api, serverManager, userData));
  }
}
