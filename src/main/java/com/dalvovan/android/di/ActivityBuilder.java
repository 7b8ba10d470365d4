/*
 * Dagger module listing the Android classes that receive member injection: MainActivity and three
 * services. Each abstract method asks Dagger to build an injector subcomponent for its return
 * type, using the named module. The methods themselves are never called.
 */
package com.dalvovan.android.di;

import com.calsazo.app.MainActivity;
import com.dalvovan.android.vpn.OpenConnectWrapperService;
import com.dalvovan.android.vpn.OpenVPNWrapperService;

import dagger.android.ContributesAndroidInjector;

import org.strongswan.android.logic.CharonVpnService;

@dagger.Module
public abstract class ActivityBuilder {

    @ContributesAndroidInjector(modules = MainActivityModule.class)
    abstract MainActivity bindMainActivity();

    @ContributesAndroidInjector(modules = OpenVPNWrapperModule.class)
    abstract OpenVPNWrapperService bindOpenVPN();

    @ContributesAndroidInjector(modules = CharonModule.class)
    abstract CharonVpnService bindCharon();

    @ContributesAndroidInjector(modules = OpenConnectWrapperModule.class)
    abstract OpenConnectWrapperService bindOpenConnect();
}
