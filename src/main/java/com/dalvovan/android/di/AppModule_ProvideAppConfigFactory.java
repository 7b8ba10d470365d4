/*
 * Dagger factory for AppConfig, which AppModule.provideAppConfig builds from a ProtonApiRetroFit
 * and UserData. Both inputs are held as providers and are resolved only when get runs.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.models.config.UserData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppConfigFactory implements Factory<AppConfig> {
  private final AppModule module;

  private final Provider<ProtonApiRetroFit> apiProvider;

  private final Provider<UserData> userDataProvider;

  public AppModule_ProvideAppConfigFactory(AppModule module,
      Provider<ProtonApiRetroFit> apiProvider, Provider<UserData> userDataProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.userDataProvider = userDataProvider;
  }

  @Override
  public AppConfig get() {
    // The API provider is resolved before the UserData provider. Resolving the API can itself pull
    // in UserData through the ApiManager and VpnApiClient chain.
    return provideAppConfig(module, apiProvider.get(), userDataProvider.get());
  }

  public static AppModule_ProvideAppConfigFactory create(AppModule module,
      Provider<ProtonApiRetroFit> apiProvider, Provider<UserData> userDataProvider) {
    return new AppModule_ProvideAppConfigFactory(module, apiProvider, userDataProvider);
  }

  public static AppConfig provideAppConfig(AppModule instance, ProtonApiRetroFit api,
      UserData userData) {
    // A null AppConfig from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAppConfig(api, userData));
  }
}
