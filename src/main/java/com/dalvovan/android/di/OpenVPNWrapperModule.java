/*
 * Same binding for OpenVPNWrapperService, so requests for Service in this graph get that instance.
 */
package com.dalvovan.android.di;

import android.app.Service;

import com.dalvovan.android.vpn.OpenVPNWrapperService;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class OpenVPNWrapperModule {

    @Binds
    abstract Service provideOpenVPNService(OpenVPNWrapperService vpnService);
}
