// Stand-in for strongSwan's CharonVpnService injector as Dagger generates it for this app (the engine service it fills is a stand-in too).
package org.strongswan.android.logic;

import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.utils.ServerManager;
import com.dalvovan.android.vpn.VpnStateMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the service's injected fields by direct assignment, so those fields must stay visible
 * within this package.
 */
public final class CharonVpnService_MembersInjector implements MembersInjector<CharonVpnService> {
  private final Provider<ProtonApiRetroFit> apiProvider;

  private final Provider<UserData> userDataProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<ServerManager> managerProvider;

  private final Provider<VpnStateMonitor> stateMonitorProvider;

  /**
   * Providers are stored unresolved. Each one is only asked for a value when injectMembers runs.
   */
  public CharonVpnService_MembersInjector(
      Provider<ProtonApiRetroFit> apiProvider,
      Provider<UserData> userDataProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ServerManager> managerProvider,
      Provider<VpnStateMonitor> stateMonitorProvider) {
    this.apiProvider = apiProvider;
    this.userDataProvider = userDataProvider;
    this.appConfigProvider = appConfigProvider;
    this.managerProvider = managerProvider;
    this.stateMonitorProvider = stateMonitorProvider;
  }

  public static MembersInjector<CharonVpnService> create(
      Provider<ProtonApiRetroFit> apiProvider,
      Provider<UserData> userDataProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ServerManager> managerProvider,
      Provider<VpnStateMonitor> stateMonitorProvider) {
    return new CharonVpnService_MembersInjector(
        apiProvider, userDataProvider, appConfigProvider, managerProvider, stateMonitorProvider);
  }

  /**
   * Calls each provider once per injection, in field order. Whether repeated calls share instances
   * depends on the provider's scope.
   */
  @Override
  public void injectMembers(CharonVpnService instance) {
    injectApi(instance, apiProvider.get());
    injectUserData(instance, userDataProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectManager(instance, managerProvider.get());
    injectStateMonitor(instance, stateMonitorProvider.get());
  }

  /**
   * These static setters allow setting a single field without building the full injector.
   */
  public static void injectApi(CharonVpnService instance, ProtonApiRetroFit api) {
    instance.api = api;
  }

  public static void injectUserData(CharonVpnService instance, UserData userData) {
    instance.userData = userData;
  }

  public static void injectAppConfig(CharonVpnService instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectManager(CharonVpnService instance, ServerManager manager) {
    instance.manager = manager;
  }

  public static void injectStateMonitor(CharonVpnService instance, VpnStateMonitor stateMonitor) {
    instance.stateMonitor = stateMonitor;
  }
}
