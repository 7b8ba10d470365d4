/*
 * Dagger factory for TrafficMonitor, which AppModule.provideTrafficMonitor creates without any
 * dependencies. The factory keeps only the module.
 */
package com.dalvovan.android.di;

import com.dalvovan.android.utils.TrafficMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTrafficMonitorFactory implements Factory<TrafficMonitor> {
  private final AppModule module;

  public AppModule_ProvideTrafficMonitorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TrafficMonitor get() {
    return provideTrafficMonitor(module);
  }

  public static AppModule_ProvideTrafficMonitorFactory create(AppModule module) {
    return new AppModule_ProvideTrafficMonitorFactory(module);
  }

  public static TrafficMonitor provideTrafficMonitor(AppModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so the
    // TrafficMonitor binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideTrafficMonitor());
  }
}
