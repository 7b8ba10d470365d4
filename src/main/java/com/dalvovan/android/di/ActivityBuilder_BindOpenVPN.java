/*
 * Declares the Dagger subcomponent and factory that inject OpenVPNWrapperService with the bindings
 * of OpenVPNWrapperModule.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.vpn.OpenVPNWrapperService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindOpenVPN.OpenVPNWrapperServiceSubcomponent.class)
public abstract class ActivityBuilder_BindOpenVPN {
    private ActivityBuilder_BindOpenVPN() {
    }

    /**
     * Binds the subcomponent factory into the injector map under OpenVPNWrapperService.class.
     * dagger.android looks up that key when the service requests injection.
     */
    @Binds
    @IntoMap
    @ClassKey(OpenVPNWrapperService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            OpenVPNWrapperServiceSubcomponent.Factory builder);

    @Subcomponent(modules = OpenVPNWrapperModule.class)
    public interface OpenVPNWrapperServiceSubcomponent
            extends AndroidInjector<OpenVPNWrapperService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OpenVPNWrapperService> {
        }
    }
}
