/*
 * Defines the Dagger subcomponent that injects CharonVpnService with the bindings of CharonModule,
 * and exposes that subcomponent's factory.
 */
package com.dalvovan.android.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import org.strongswan.android.logic.CharonVpnService;

@dagger.Module(
    subcomponents = ActivityBuilder_BindCharon.CharonVpnServiceSubcomponent.class
)
public abstract class ActivityBuilder_BindCharon {
  private ActivityBuilder_BindCharon() {}

  @Binds
  @IntoMap
  @ClassKey(CharonVpnService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CharonVpnServiceSubcomponent.Factory builder);

  @Subcomponent(
      modules = {
        CharonModule.class
      }
  )
  public interface CharonVpnServiceSubcomponent extends AndroidInjector<CharonVpnService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CharonVpnService> {}
  }
}
