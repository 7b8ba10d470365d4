/*
 * Sets ConnectionFragment's VpnStateMonitor field from a provider. injectMembers asks the provider
 * for a value on every call, so whether fragments share one monitor depends on how VpnStateMonitor
 * is bound. The static injectVpnStateMonitor sets the field from an instance the caller already
 * has.
 */
package com.calsazo.app.ui.connection;

import com.dalvovan.android.vpn.VpnStateMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionFragment_MembersInjector implements MembersInjector<ConnectionFragment> {
  private final Provider<VpnStateMonitor> vpnStateMonitorProvider;

  public ConnectionFragment_MembersInjector(Provider<VpnStateMonitor> vpnStateMonitorProvider) {
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
  }

  public static MembersInjector<ConnectionFragment> create(
      Provider<VpnStateMonitor> vpnStateMonitorProvider) {
    return new ConnectionFragment_MembersInjector(vpnStateMonitorProvider);
  }

  @Override
  public void injectMembers(ConnectionFragment instance) {
    injectVpnStateMonitor(instance, vpnStateMonitorProvider.get());
  }

  // Writes the Kotlin lateinit field directly; its backing field is public.
  public static void injectVpnStateMonitor(ConnectionFragment instance,
      VpnStateMonitor vpnStateMonitor) {
    instance.vpnStateMonitor = vpnStateMonitor;
  }
}
