/*
 * Dagger factory for VpnApiClient. get fetches UserData from its provider and passes it to
 * AppModule.provideApiClient, whose result must not be null.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.api.VpnApiClient;
import com.dalvovan.android.models.config.UserData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApiClientFactory implements Factory<VpnApiClient> {
  private final AppModule module;

  private final Provider<UserData> userDataProvider;

  public AppModule_ProvideApiClientFactory(AppModule module,
      Provider<UserData> userDataProvider) {
    this.module = module;
    this.userDataProvider = userDataProvider;
  }

  @Override
  public VpnApiClient get() {
    return provideApiClient(module, userDataProvider.get());
  }

  /**
   * create only stores the module instance and the UserData provider. provideApiClient runs the
   * module method at once with a UserData that is already resolved.
   */
  public static AppModule_ProvideApiClientFactory create(AppModule module,
      Provider<UserData> userDataProvider) {
    return new AppModule_ProvideApiClientFactory(module, userDataProvider);
  }

  public static VpnApiClient provideApiClient(AppModule instance, UserData userData) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient(userData));
  }
}
