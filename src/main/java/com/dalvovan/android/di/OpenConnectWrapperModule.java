/*
 * Binds OpenConnectWrapperService as the Service type, so anything asking for a Service gets that
 * instance.
 */
package com.dalvovan.android.di;

import android.app.Service;

import com.dalvovan.android.vpn.OpenConnectWrapperService;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class OpenConnectWrapperModule {

    @Binds
    abstract Service provideOpenConnectWrapperService(OpenConnectWrapperService vpnService);
}
