/*
 * Injects VpnActivity, first with the dispatching Android injector and then with the server
 * manager, user data and VPN state monitor. Each value comes from its provider when injectMembers
 * runs. A static setter writes it straight into a package-visible field, and each setter can also
 * be called on its own.
 */
package com.dalvovan.android.vpn;

import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.utils.ServerManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class VpnActivity_MembersInjector implements MembersInjector<VpnActivity> {
  /**
   * Supplies the DispatchingAndroidInjector, which injects fragments attached to this activity by
   * looking up their factory by class key.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ServerManager> serverManagerProvider;

  private final Provider<UserData> userDataProvider;

  private final Provider<VpnStateMonitor> vpnStateMonitorProvider;

  public VpnActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ServerManager> serverManagerProvider,
      Provider<UserData> userDataProvider,
      Provider<VpnStateMonitor> vpnStateMonitorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.serverManagerProvider = serverManagerProvider;
    this.userDataProvider = userDataProvider;
    this.vpnStateMonitorProvider = vpnStateMonitorProvider;
  }

  /**
   * Same as the constructor, and no provider is queried here.
   */
  public static MembersInjector<VpnActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ServerManager> serverManagerProvider,
      Provider<UserData> userDataProvider,
      Provider<VpnStateMonitor> vpnStateMonitorProvider) {
    return new VpnActivity_MembersInjector(
        androidInjectorProvider, serverManagerProvider, userDataProvider, vpnStateMonitorProvider);
  }

  @Override
  public void injectMembers(VpnActivity instance) {
    // Sets the inherited androidInjector field through the base class's own injector, before the
    // three fields declared for VpnActivity.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectServerManager(instance, serverManagerProvider.get());
    injectUserData(instance, userDataProvider.get());
    injectVpnStateMonitor(instance, vpnStateMonitorProvider.get());
  }

  public static void injectServerManager(VpnActivity instance, ServerManager serverManager) {
    instance.serverManager = serverManager;
  }

  public static void injectUserData(VpnActivity instance, UserData userData) {
    instance.userData = userData;
  }

  public static void injectVpnStateMonitor(VpnActivity instance, VpnStateMonitor vpnStateMonitor) {
    instance.vpnStateMonitor = vpnStateMonitor;
  }
}
