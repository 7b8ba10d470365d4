/*
 * Registers how ConnectionFragment gets its fields injected. A subcomponent's factory is bound
 * into a map of injector factories keyed by class, so a dispatching injector can find that factory
 * by the fragment's class.
 */
package com.dalvovan.android.di;

import com.calsazo.app.ui.connection.ConnectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeConnectionFragment.ConnectionFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeConnectionFragment {
    private FragmentModule_ContributeConnectionFragment() {}

    /**
     * The factory becomes the map value under ConnectionFragment.class, and Dagger rejects a
     * second binding for the same key.
     */
    @Binds
    @IntoMap
    @ClassKey(ConnectionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ConnectionFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ConnectionFragmentSubcomponent extends AndroidInjector<ConnectionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ConnectionFragment> {}
    }
}
