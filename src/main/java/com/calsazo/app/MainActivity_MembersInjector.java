/*
 * Fills a MainActivity's vpnStateMonitor and userData fields from two providers. create wraps the
 * providers, and injectMembers asks each one for an instance and passes it to the matching static
 * inject method, which writes the field directly. The static methods can also be called on their
 * own to set a single field.
 */
package com.calsazo.app;

import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.vpn.VpnStateMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<VpnStateMonitor> vpnStateMonitorProvider;

  private final Provider<UserData> userDataProvider;

  public MainActivity_MembersInjector(Provider<VpnStateMonitor> vpnStateMonitorProvider,
      Provider<UserData> userDataProvider) {
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
    this.userDataProvider = userDataProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<VpnStateMonitor> vpnStateMonitorProvider, Provider<UserData> userDataProvider) {
    return new MainActivity_MembersInjector(vpnStateMonitorProvider, userDataProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each injection calls get on the provider again, so whether instances are shared depends on
    // how the provider was built.
    injectVpnStateMonitor(instance, vpnStateMonitorProvider.get());
    injectUserData(instance, userDataProvider.get());
  }

  public static void injectVpnStateMonitor(MainActivity instance, VpnStateMonitor vpnStateMonitor) {
    instance.vpnStateMonitor = vpnStateMonitor;
  }

  public static void injectUserData(MainActivity instance, UserData userData) {
    instance.userData = userData;
  }
}
