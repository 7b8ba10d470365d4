package com.dalvovan.android.api;

import me.proton.core.network.domain.ApiManager;

/**
 * Holds the ApiManager that runs calls against DalvoVanRetrofit.
 */
public class ProtonApiRetroFit {
    private final ApiManager<DalvoVanRetrofit> manager;

    public ProtonApiRetroFit(ApiManager<DalvoVanRetrofit> manager) {
        this.manager = manager;
    }
}
