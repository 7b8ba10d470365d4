package com.dalvovan.android.di;

import com.calsazo.app.ui.connection.ConnectionFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Each method makes dagger-android build a subcomponent so the returned fragment can be injected.
 */
@Module
public abstract class FragmentModule {

    /**
     * Without this entry, dagger-android has no injector for ConnectionFragment and cannot set its
     * members.
     */
    @ContributesAndroidInjector
    abstract ConnectionFragment contributeConnectionFragment();
}
