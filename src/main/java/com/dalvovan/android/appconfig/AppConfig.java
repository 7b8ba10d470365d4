package com.dalvovan.android.appconfig;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.models.config.UserData;

/**
 * App-wide configuration, built from the API and the user data.
 */
public class AppConfig {
    private final ProtonApiRetroFit api;
    private final UserData userData;

    public AppConfig(ProtonApiRetroFit api, UserData userData) {
        this.api = api;
        this.userData = userData;
    }
}
