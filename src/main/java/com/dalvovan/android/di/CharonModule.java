/*
 * Makes CharonVpnService the object supplied wherever this component graph asks for an Android
 * Service.
 */
package com.dalvovan.android.di;

import android.app.Service;

import dagger.Binds;

import org.strongswan.android.logic.CharonVpnService;

@dagger.Module
public abstract class CharonModule {
    @Binds
    abstract Service provideCharon(CharonVpnService charonVpnService);
}
