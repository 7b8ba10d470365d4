package com.dalvovan.android.di;

import dagger.Module;

/**
 * The app's view models are created by the AndroidX factories, so this module binds nothing.
 */
@Module
public abstract class ViewModelModule {
}
