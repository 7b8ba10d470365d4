/*
 * Dagger factory for ServerManager. get takes UserData from its provider, passes it to
 * AppModule.provideServerManager and rejects a null result. The ServerManager it yields is used by
 * the server list updater and maintenance tracker factories.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.utils.ServerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideServerManagerFactory implements Factory<ServerManager> {
  private final AppModule module;

  private final Provider<UserData> userDataProvider;

  public AppModule_ProvideServerManagerFactory(AppModule module,
      Provider<UserData> userDataProvider) {
    this.module = module;
    this.userDataProvider = userDataProvider;
  }

  @Override
  public ServerManager get() {
    // UserData is fetched from the provider when get is called, not at construction, so create can
    // run before UserData is needed.
    return provideServerManager(module, userDataProvider.get());
  }

  public static AppModule_ProvideServerManagerFactory create(AppModule module,
      Provider<UserData> userDataProvider) {
    return new AppModule_ProvideServerManagerFactory(module, userDataProvider);
  }

  public static ServerManager provideServerManager(AppModule instance, UserData userData) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerManager(userData));
  }
}
