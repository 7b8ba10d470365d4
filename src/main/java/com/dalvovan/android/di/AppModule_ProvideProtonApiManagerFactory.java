/*
 * Sits in the middle of the API chain. The ApiManager it returns feeds
 * AppModule_ProvideAPIFactory, and through it the bindings that take ProtonApiRetroFit, such as
 * AppConfig, the server list updater and the maintenance tracker. get resolves the network
 * manager, then the API client, then UserData, and forwards them to
 * AppModule.provideProtonApiManager.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.api.DalvoVanRetrofit;
import com.dalvovan.android.api.VpnApiClient;
import com.dalvovan.android.models.config.UserData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.proton.core.network.domain.ApiManager;
import me.proton.core.network.domain.NetworkManager;

/**
 * Supplies ApiManager<DalvoVanRetrofit>, which needs a NetworkManager, the VpnApiClient and
 * UserData.
 */
public final class AppModule_ProvideProtonApiManagerFactory implements Factory<ApiManager<DalvoVanRetrofit>> {
  private final AppModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<VpnApiClient> apiClientProvider;

  private final Provider<UserData> userDataProvider;

  public AppModule_ProvideProtonApiManagerFactory(AppModule module,
      Provider<NetworkManager> networkManagerProvider, Provider<VpnApiClient> apiClientProvider,
      Provider<UserData> userDataProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.userDataProvider = userDataProvider;
  }

  @Override
  public ApiManager<DalvoVanRetrofit> get() {
    // The API client provider itself depends on UserData. One get here can therefore request
    // UserData by two routes: directly, and through provideApiClient.
    return provideProtonApiManager(module, networkManagerProvider.get(), apiClientProvider.get(), userDataProvider.get());
  }

  public static AppModule_ProvideProtonApiManagerFactory create(AppModule module,
      Provider<NetworkManager> networkManagerProvider, Provider<VpnApiClient> apiClientProvider,
      Provider<UserData> userDataProvider) {
    return new AppModule_ProvideProtonApiManagerFactory(module, networkManagerProvider, apiClientProvider, userDataProvider);
  }

  public static ApiManager<DalvoVanRetrofit> provideProtonApiManager(AppModule instance,
      NetworkManager networkManager, VpnApiClient apiClient, UserData userData) {
    // A null ApiManager from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideProtonApiManager(networkManager, apiClient, userData));
  }
}
