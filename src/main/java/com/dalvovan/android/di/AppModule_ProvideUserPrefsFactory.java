/*
 * Dagger factory for UserData from AppModule.provideUserPrefs, with no inputs. Six of the other
 * AppModule factories here take UserData as a dependency.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.models.config.UserData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserPrefsFactory implements Factory<UserData> {
  private final AppModule module;

  public AppModule_ProvideUserPrefsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserData get() {
    return provideUserPrefs(module);
  }

  public static AppModule_ProvideUserPrefsFactory create(AppModule module) {
    return new AppModule_ProvideUserPrefsFactory(module);
  }

  public static UserData provideUserPrefs(AppModule instance) {
    // A null from provideUserPrefs becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUserPrefs());
  }
}
