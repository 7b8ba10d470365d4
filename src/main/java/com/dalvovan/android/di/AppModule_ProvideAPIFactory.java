/*
 * Dagger factory for the ProtonApiRetroFit binding. It resolves an ApiManager for DalvoVanRetrofit
 * and hands it to AppModule.provideAPI. That ApiManager comes from
 * AppModule_ProvideProtonApiManagerFactory.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.api.DalvoVanRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.proton.core.network.domain.ApiManager;

public final class AppModule_ProvideAPIFactory implements Factory<ProtonApiRetroFit> {
  private final AppModule module;

  private final Provider<ApiManager<DalvoVanRetrofit>> apiManagerProvider;

  public AppModule_ProvideAPIFactory(AppModule module,
      Provider<ApiManager<DalvoVanRetrofit>> apiManagerProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public ProtonApiRetroFit get() {
    // The provider is only consulted when get runs, so the ApiManager chain is resolved only once
    // a ProtonApiRetroFit is requested.
    return provideAPI(module, apiManagerProvider.get());
  }

  public static AppModule_ProvideAPIFactory create(AppModule module,
      Provider<ApiManager<DalvoVanRetrofit>> apiManagerProvider) {
    return new AppModule_ProvideAPIFactory(module, apiManagerProvider);
  }

  public static ProtonApiRetroFit provideAPI(AppModule instance,
      ApiManager<DalvoVanRetrofit> apiManager) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAPI(apiManager));
  }
}
