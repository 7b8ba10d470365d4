/*
 * Lets anything in this graph that depends on Activity receive the injected MainActivity instance.
 */
package com.dalvovan.android.di;

import android.app.Activity;

import com.calsazo.app.MainActivity;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MainActivityModule {

    @Binds
    abstract Activity provideActivity(MainActivity mainActivity);
}
