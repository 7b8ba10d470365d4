/*
 * Registers a Dagger subcomponent that injects OpenConnectWrapperService using the bindings of
 * OpenConnectWrapperModule.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.vpn.OpenConnectWrapperService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindOpenConnect.OpenConnectWrapperServiceSubcomponent.class)
public abstract class ActivityBuilder_BindOpenConnect {
    private ActivityBuilder_BindOpenConnect() {
    }

    /**
     * The factory goes into the class-keyed injector map, where dagger.android finds it by
     * OpenConnectWrapperService.class. A second entry for the same class key would stop the Dagger
     * graph from building.
     */
    @Binds
    @IntoMap
    @ClassKey(OpenConnectWrapperService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            OpenConnectWrapperServiceSubcomponent.Factory builder);

    @Subcomponent(modules = OpenConnectWrapperModule.class)
    public interface OpenConnectWrapperServiceSubcomponent
            extends AndroidInjector<OpenConnectWrapperService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OpenConnectWrapperService> {
        }
    }
}
