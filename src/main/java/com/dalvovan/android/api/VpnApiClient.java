package com.dalvovan.android.api;

import com.dalvovan.android.models.config.UserData;

/**
 * API client settings, kept with the user data they belong to.
 */
public class VpnApiClient {
    private final UserData userData;

    public VpnApiClient(UserData userData) {
        this.userData = userData;
    }
}
