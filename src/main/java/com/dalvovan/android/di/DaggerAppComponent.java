/*
 * Assembles the application's dependency graph. The Builder takes the Application, build() creates
 * an AppComponentImpl over a fresh AppModule, and initialize() wires one caching provider per
 * shared object, each created from providers wired before it. When the application is injected, it
 * receives a DispatchingAndroidInjector whose map sends CharonVpnService, OpenVPNWrapperService,
 * OpenConnectWrapperService, MainActivity and ConnectionFragment to per-class subcomponent
 * factories. Each subcomponent fills its target's fields from the parent's providers, so every
 * target that receives the VpnStateMonitor or UserData gets the same instance held by the one
 * AppComponentImpl.
 */
package com.dalvovan.android.di;

import android.app.Application;

import com.calsazo.app.MainActivity;
import com.calsazo.app.MainActivity_MembersInjector;
import com.calsazo.app.ui.connection.ConnectionFragment;
import com.calsazo.app.ui.connection.ConnectionFragment_MembersInjector;
import com.google.common.collect.ImmutableMap;
import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.api.DalvoVanRetrofit;
import com.dalvovan.android.api.VpnApiClient;
import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.ui.home.ServerListUpdater;
import com.dalvovan.android.utils.ServerManager;
import com.dalvovan.android.utils.TrafficMonitor;
import com.dalvovan.android.vpn.MaintenanceTracker;
import com.dalvovan.android.vpn.OpenConnectWrapperService;
import com.dalvovan.android.vpn.OpenConnectWrapperService_MembersInjector;
import com.dalvovan.android.vpn.OpenVPNWrapperService;
import com.dalvovan.android.vpn.OpenVPNWrapperService_MembersInjector;
import com.dalvovan.android.vpn.VpnBackendProvider;
import com.dalvovan.android.vpn.VpnStateMonitor;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerApplication;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import me.proton.core.network.domain.ApiManager;
import me.proton.core.network.domain.NetworkManager;

import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.CharonVpnService_MembersInjector;

public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a new Builder on each call; application() must be called on it before build(), or
   * build() throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application is rejected here with a NullPointerException, at the setter rather than
      // at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application() was never called, so a component cannot be
      // created without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() makes a new AppModule and a new component, so components from two builds
      // share no singletons.
      return new AppComponentImpl(new AppModule(), application);
    }
  }

  /**
   * Creates the subcomponent that injects a CharonVpnService; the four factories below follow the
   * same pattern for their own target types.
   */
  private static final class CharonVpnServiceSubcomponentFactory implements ActivityBuilder_BindCharon.CharonVpnServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CharonVpnServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindCharon.CharonVpnServiceSubcomponent create(CharonVpnService instance) {
      // A null service fails here with a NullPointerException before any subcomponent is created.
      Preconditions.checkNotNull(instance);
      return new CharonVpnServiceSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class OpenVPNWrapperServiceSubcomponentFactory implements ActivityBuilder_BindOpenVPN.OpenVPNWrapperServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OpenVPNWrapperServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindOpenVPN.OpenVPNWrapperServiceSubcomponent create(OpenVPNWrapperService instance) {
      Preconditions.checkNotNull(instance);
      return new OpenVPNWrapperServiceSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class OpenConnectWrapperServiceSubcomponentFactory implements ActivityBuilder_BindOpenConnect.OpenConnectWrapperServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OpenConnectWrapperServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindOpenConnect.OpenConnectWrapperServiceSubcomponent create(OpenConnectWrapperService instance) {
      Preconditions.checkNotNull(instance);
      return new OpenConnectWrapperServiceSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Each create() wraps the same parent component in a new subcomponent, so every activity
   * instance gets its own short-lived injector over shared singletons.
   */
  private static final class MainActivitySubcomponentFactory implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent create(MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ConnectionFragmentSubcomponentFactory implements FragmentModule_ContributeConnectionFragment.ConnectionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ConnectionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeConnectionFragment.ConnectionFragmentSubcomponent create(ConnectionFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ConnectionFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Holds every shared provider. Because they are fields of this one object, each singleton lives
   * as long as the component and is reached by the subcomponents through their appComponentImpl
   * reference.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Lets the anonymous providers in initialize() hand the component to the subcomponent
     * factories without naming the outer instance.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * These five factory providers become the values of the injector map built in
     * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf.
     */
    private Provider<ActivityBuilder_BindCharon.CharonVpnServiceSubcomponent.Factory> charonVpnServiceSubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindOpenVPN.OpenVPNWrapperServiceSubcomponent.Factory> openVPNWrapperServiceSubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindOpenConnect.OpenConnectWrapperServiceSubcomponent.Factory> openConnectWrapperServiceSubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeConnectionFragment.ConnectionFragmentSubcomponent.Factory> connectionFragmentSubcomponentFactoryProvider;

    /**
     * From here on, each field holds a DoubleCheck-wrapped provider: the first get() builds the
     * object, and every later get() returns that same instance.
     */
    private Provider<NetworkManager> provideNetworkManagerProvider;

    private Provider<UserData> provideUserPrefsProvider;

    private Provider<VpnApiClient> provideApiClientProvider;

    private Provider<ApiManager<DalvoVanRetrofit>> provideProtonApiManagerProvider;

    private Provider<ProtonApiRetroFit> provideAPIProvider;

    private Provider<AppConfig> provideAppConfigProvider;

    private Provider<ServerManager> provideServerManagerProvider;

    private Provider<VpnBackendProvider> provideVpnBackendManagerProvider;

    private Provider<ServerListUpdater> provideServerListUpdaterProvider;

    private Provider<TrafficMonitor> provideTrafficMonitorProvider;

    private Provider<MaintenanceTracker> provideMaintenanceTrackerProvider;

    private Provider<VpnStateMonitor> provideVpnStateMonitorProvider;

    /**
     * All providers are assigned during construction, so the component is fully wired before
     * build() returns it.
     */
    private AppComponentImpl(AppModule appModuleParam, Application applicationParam) {

      initialize(appModuleParam, applicationParam);

    }

    /**
     * Keys are the five concrete classes to inject; DispatchingAndroidInjector picks the factory
     * by the class of the object it is asked to inject.
     */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The raw casts are needed because each field is typed with its own Factory subtype, and
      // Java generics will not convert that to Provider<AndroidInjector.Factory<?>>. The resulting
      // map cannot be modified.
      return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of(CharonVpnService.class, (javax.inject.Provider) charonVpnServiceSubcomponentFactoryProvider,OpenVPNWrapperService.class, (javax.inject.Provider) openVPNWrapperServiceSubcomponentFactoryProvider,OpenConnectWrapperService.class, (javax.inject.Provider) openConnectWrapperServiceSubcomponentFactoryProvider,MainActivity.class, (javax.inject.Provider) mainActivitySubcomponentFactoryProvider,ConnectionFragment.class, (javax.inject.Provider) connectionFragmentSubcomponentFactoryProvider);
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
        ) {
      // Builds a new injector on each call. The second, string-keyed map is empty, so lookups rely
      // entirely on the class-keyed entries.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>of());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final Application applicationParam) {
      // These five providers do not cache: every get() returns a new factory, and each factory
      // holds this same component.
      this.charonVpnServiceSubcomponentFactoryProvider = new Provider<ActivityBuilder_BindCharon.CharonVpnServiceSubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindCharon.CharonVpnServiceSubcomponent.Factory get() {
          return new CharonVpnServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.openVPNWrapperServiceSubcomponentFactoryProvider = new Provider<ActivityBuilder_BindOpenVPN.OpenVPNWrapperServiceSubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindOpenVPN.OpenVPNWrapperServiceSubcomponent.Factory get() {
          return new OpenVPNWrapperServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.openConnectWrapperServiceSubcomponentFactoryProvider = new Provider<ActivityBuilder_BindOpenConnect.OpenConnectWrapperServiceSubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindOpenConnect.OpenConnectWrapperServiceSubcomponent.Factory get() {
          return new OpenConnectWrapperServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.connectionFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeConnectionFragment.ConnectionFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeConnectionFragment.ConnectionFragmentSubcomponent.Factory get() {
          return new ConnectionFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      // Order matters from here on. Each create() receives provider fields assigned on earlier
      // lines, so moving a line above a provider it uses would store null and fail with a
      // NullPointerException at the first get().
      this.provideNetworkManagerProvider = DoubleCheck.provider(AppModule_ProvideNetworkManagerFactory.create(appModuleParam));
      this.provideUserPrefsProvider = DoubleCheck.provider(AppModule_ProvideUserPrefsFactory.create(appModuleParam));
      // The API client reads the user-prefs provider, so the first request for the client also
      // creates the UserData singleton if it does not exist yet.
      this.provideApiClientProvider = DoubleCheck.provider(AppModule_ProvideApiClientFactory.create(appModuleParam, provideUserPrefsProvider));
      // The API manager draws on three earlier singletons, so its first get() also creates the
      // NetworkManager, VpnApiClient and UserData if they are not built yet.
      this.provideProtonApiManagerProvider = DoubleCheck.provider(AppModule_ProvideProtonApiManagerFactory.create(appModuleParam, provideNetworkManagerProvider, provideApiClientProvider, provideUserPrefsProvider));
      this.provideAPIProvider = DoubleCheck.provider(AppModule_ProvideAPIFactory.create(appModuleParam, provideProtonApiManagerProvider));
      // AppConfig depends on the API provider, so requesting AppConfig first still builds the
      // whole API chain beneath it.
      this.provideAppConfigProvider = DoubleCheck.provider(AppModule_ProvideAppConfigFactory.create(appModuleParam, provideAPIProvider, provideUserPrefsProvider));
      this.provideServerManagerProvider = DoubleCheck.provider(AppModule_ProvideServerManagerFactory.create(appModuleParam, provideUserPrefsProvider));
      this.provideVpnBackendManagerProvider = DoubleCheck.provider(AppModule_ProvideVpnBackendManagerFactory.create(appModuleParam, provideUserPrefsProvider, provideAppConfigProvider));
      // The server list updater and the maintenance tracker both take the API and server-manager
      // providers, so they share those instances rather than building their own.
      this.provideServerListUpdaterProvider = DoubleCheck.provider(AppModule_ProvideServerListUpdaterFactory.create(appModuleParam, provideAPIProvider, provideServerManagerProvider, provideUserPrefsProvider));
      this.provideTrafficMonitorProvider = DoubleCheck.provider(AppModule_ProvideTrafficMonitorFactory.create(appModuleParam));
      // The maintenance tracker is the instance passed into the state monitor below.
      this.provideMaintenanceTrackerProvider = DoubleCheck.provider(AppModule_ProvideMaintenanceTrackerFactory.create(appModuleParam, provideServerManagerProvider, provideAPIProvider, provideServerListUpdaterProvider, provideAppConfigProvider));
      // The state monitor sits at the end of the chain with eight dependencies. Its first get()
      // creates any of them not yet built, and every injection target below then receives this one
      // instance.
      this.provideVpnStateMonitorProvider = DoubleCheck.provider(AppModule_ProvideVpnStateMonitorFactory.create(appModuleParam, provideUserPrefsProvider, provideAPIProvider, provideVpnBackendManagerProvider, provideServerListUpdaterProvider, provideTrafficMonitorProvider, provideNetworkManagerProvider, provideMaintenanceTrackerProvider, provideApiClientProvider));
    }

    /**
     * Called with the application to fill its injector field; each call installs a new
     * DispatchingAndroidInjector over the same component providers.
     */
    @Override
    public void inject(DaggerApplication instance) {
      injectDaggerApplication(instance);
    }

    private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Keeps only the parent component; the service passed at creation is not stored, and inject()
   * fills whichever object it is given.
   */
  private static final class CharonVpnServiceSubcomponentImpl implements ActivityBuilder_BindCharon.CharonVpnServiceSubcomponent {
    private final CharonVpnServiceSubcomponentImpl charonVpnServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CharonVpnServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        CharonVpnService instanceParam) {

      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CharonVpnService instance) {
      injectCharonVpnService(instance);
    }

    /**
     * The first get() here builds the API chain, so UserData, the network manager and the API
     * client already exist when their own getters run; the state monitor later reuses them.
     */
    private CharonVpnService injectCharonVpnService(CharonVpnService instance) {
      CharonVpnService_MembersInjector.injectApi(instance, appComponentImpl.provideAPIProvider.get());
      CharonVpnService_MembersInjector.injectUserData(instance, appComponentImpl.provideUserPrefsProvider.get());
      CharonVpnService_MembersInjector.injectAppConfig(instance, appComponentImpl.provideAppConfigProvider.get());
      CharonVpnService_MembersInjector.injectManager(instance, appComponentImpl.provideServerManagerProvider.get());
      // This monitor is the same object that the OpenVPN and OpenConnect services, MainActivity
      // and ConnectionFragment receive.
      CharonVpnService_MembersInjector.injectStateMonitor(instance, appComponentImpl.provideVpnStateMonitorProvider.get());
      return instance;
    }
  }

  /**
   * Injects an OpenVPNWrapperService from the parent's singletons; unlike the Charon service, it
   * gets no API object directly.
   */
  private static final class OpenVPNWrapperServiceSubcomponentImpl implements ActivityBuilder_BindOpenVPN.OpenVPNWrapperServiceSubcomponent {
    private final OpenVPNWrapperServiceSubcomponentImpl openVPNWrapperServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private OpenVPNWrapperServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        OpenVPNWrapperService instanceParam) {

      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(OpenVPNWrapperService instance) {
      injectOpenVPNWrapperService(instance);
    }

    /**
     * UserData is requested first, so when this is the first object ever injected, that singleton
     * is created alone before AppConfig pulls in the API chain.
     */
    private OpenVPNWrapperService injectOpenVPNWrapperService(OpenVPNWrapperService instance) {
      OpenVPNWrapperService_MembersInjector.injectUserData(instance, appComponentImpl.provideUserPrefsProvider.get());
      OpenVPNWrapperService_MembersInjector.injectAppConfig(instance, appComponentImpl.provideAppConfigProvider.get());
      OpenVPNWrapperService_MembersInjector.injectStateMonitor(instance, appComponentImpl.provideVpnStateMonitorProvider.get());
      OpenVPNWrapperService_MembersInjector.injectServerManager(instance, appComponentImpl.provideServerManagerProvider.get());
      return instance;
    }
  }

  /**
   * Fills the same four fields as the OpenVPN subcomponent, in the same order, from the same
   * parent providers.
   */
  private static final class OpenConnectWrapperServiceSubcomponentImpl implements ActivityBuilder_BindOpenConnect.OpenConnectWrapperServiceSubcomponent {
    private final OpenConnectWrapperServiceSubcomponentImpl openConnectWrapperServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private OpenConnectWrapperServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        OpenConnectWrapperService instanceParam) {

      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(OpenConnectWrapperService instance) {
      injectOpenConnectWrapperService(instance);
    }

    private OpenConnectWrapperService injectOpenConnectWrapperService(
        OpenConnectWrapperService instance) {
      OpenConnectWrapperService_MembersInjector.injectUserData(instance, appComponentImpl.provideUserPrefsProvider.get());
      OpenConnectWrapperService_MembersInjector.injectAppConfig(instance, appComponentImpl.provideAppConfigProvider.get());
      // The state monitor's first get() can build the backend provider, traffic monitor and
      // maintenance tracker, which no earlier line in this method requests.
      OpenConnectWrapperService_MembersInjector.injectStateMonitor(instance, appComponentImpl.provideVpnStateMonitorProvider.get());
      OpenConnectWrapperService_MembersInjector.injectServerManager(instance, appComponentImpl.provideServerManagerProvider.get());
      return instance;
    }
  }

  /**
   * Gives the activity only the state monitor and user data; both come from the parent, so the
   * activity sees the same instances the VPN services hold.
   */
  private static final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity instanceParam) {

      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The monitor is requested before UserData, but UserData is among its dependencies, so both
      // already exist once this line returns.
      MainActivity_MembersInjector.injectVpnStateMonitor(instance, appComponentImpl.provideVpnStateMonitorProvider.get());
      MainActivity_MembersInjector.injectUserData(instance, appComponentImpl.provideUserPrefsProvider.get());
      return instance;
    }
  }

  /**
   * Injects a ConnectionFragment; like the other subcomponents, it keeps only the parent
   * reference.
   */
  private static final class ConnectionFragmentSubcomponentImpl implements FragmentModule_ContributeConnectionFragment.ConnectionFragmentSubcomponent {
    private final ConnectionFragmentSubcomponentImpl connectionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ConnectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ConnectionFragment instanceParam) {

      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ConnectionFragment instance) {
      injectConnectionFragment(instance);
    }

    /**
     * The fragment gets only the state monitor, the same instance the activity holds, so state
     * seen by either comes from one shared object.
     */
    private ConnectionFragment injectConnectionFragment(ConnectionFragment instance) {
      ConnectionFragment_MembersInjector.injectVpnStateMonitor(instance, appComponentImpl.provideVpnStateMonitorProvider.get());
      return instance;
    }
  }
}
