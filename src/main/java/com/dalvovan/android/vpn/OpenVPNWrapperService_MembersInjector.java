/*
 * Does the same four-field injection for OpenVPNWrapperService. User data, app config, the state
 * monitor and the server manager come from providers and are assigned by static setters that write
 * the package-visible fields directly. injectMembers fetches one value per provider on each call,
 * in a fixed order, and the fields stay unset until it runs.
 */
package com.dalvovan.android.vpn;

import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.utils.ServerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenVPNWrapperService_MembersInjector
    implements MembersInjector<OpenVPNWrapperService> {
  /**
   * The providers are held without being queried, and nothing is fetched until injectMembers is
   * called.
   */
  private final Provider<UserData> userDataProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<VpnStateMonitor> stateMonitorProvider;

  private final Provider<ServerManager> serverManagerProvider;

  public OpenVPNWrapperService_MembersInjector(
      Provider<UserData> userDataProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<VpnStateMonitor> stateMonitorProvider,
      Provider<ServerManager> serverManagerProvider) {
    this.userDataProvider = userDataProvider;
    this.appConfigProvider = appConfigProvider;
    this.stateMonitorProvider = stateMonitorProvider;
    this.serverManagerProvider = serverManagerProvider;
  }

  public static MembersInjector<OpenVPNWrapperService> create(
      Provider<UserData> userDataProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<VpnStateMonitor> stateMonitorProvider,
      Provider<ServerManager> serverManagerProvider) {
    return new OpenVPNWrapperService_MembersInjector(
        userDataProvider, appConfigProvider, stateMonitorProvider, serverManagerProvider);
  }

  @Override
  public void injectMembers(OpenVPNWrapperService instance) {
    // A fresh get() on each call means a second injection may put in new objects, depending on how
    // the providers are scoped.
    injectUserData(instance, userDataProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectStateMonitor(instance, stateMonitorProvider.get());
    injectServerManager(instance, serverManagerProvider.get());
  }

  public static void injectUserData(OpenVPNWrapperService instance, UserData userData) {
    instance.userData = userData;
  }

  public static void injectAppConfig(OpenVPNWrapperService instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectStateMonitor(
      OpenVPNWrapperService instance, VpnStateMonitor stateMonitor) {
    instance.stateMonitor = stateMonitor;
  }

  /**
   * Can be used alone to replace only the server manager, leaving the other three fields as they
   * are.
   */
  public static void injectServerManager(
      OpenVPNWrapperService instance, ServerManager serverManager) {
    instance.serverManager = serverManager;
  }
}
