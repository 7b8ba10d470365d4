// Stand-in for strongSwan's CharonVpnService (the IKEv2 engine service with its native charon daemon, not available here): no tunnel, no native code; it only reports engine states to VpnStateMonitor.
package org.strongswan.android.logic;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import com.calsazo.app.CalsaZoApp;
import com.dalvovan.android.api.ProtonApiRetroFit;
import com.dalvovan.android.appconfig.AppConfig;
import com.dalvovan.android.models.config.UserData;
import com.dalvovan.android.models.vpn.ConnectingDomain;
import com.dalvovan.android.models.vpn.ConnectionParamsIKEv2;
import com.dalvovan.android.utils.ServerManager;
import com.dalvovan.android.vpn.VpnState;
import com.dalvovan.android.vpn.VpnStateMonitor;

import dagger.android.AndroidInjection;

/**
 * Connects over IKEv2 to the entry domain of the app's current IKEv2 connection parameters.
 * A start reports Connecting at once and Connected from a message posted on the main looper; no
 * entry domain reports an error; destroying the service reports Disabled.
 */
public class CharonVpnService extends VpnService {

    // Set by CharonVpnService_MembersInjector, so these stay visible within this package.
    ProtonApiRetroFit api;
    UserData userData;
    AppConfig appConfig;
    ServerManager manager;
    VpnStateMonitor stateMonitor;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable established = this::established;

    private boolean started;
    private boolean connecting;
    private String gateway;

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mainHandler.removeCallbacks(established);
        started = true;
        gateway = entryDomainOf(CalsaZoApp.Companion.getCurrentIkevProfile());
        if (gateway == null || gateway.trim().isEmpty()) {
            connecting = false;
            report(new VpnState.Error("IKEv2: no server to connect to"));
        } else {
            connecting = true;
            report(VpnState.Connecting.INSTANCE);
            // No tunnel interface is built through VpnService.Builder here, unlike the strongSwan
            // service, which establishes one before the connection counts as up.
            mainHandler.post(established);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacks(established);
        connecting = false;
        if (started) {
            started = false;
            report(VpnState.Disabled.INSTANCE);
        }
        super.onDestroy();
    }

    /** The host the running connection goes to, or null. */
    public String getGateway() {
        return gateway;
    }

    private static String entryDomainOf(ConnectionParamsIKEv2 params) {
        ConnectingDomain domain = params != null ? params.getConnectingDomain() : null;
        return domain != null ? domain.getEntryDomain() : null;
    }

    private void established() {
        if (connecting) {
            connecting = false;
            report(VpnState.Connected.INSTANCE);
        }
    }

    private void report(VpnState state) {
        stateMonitor.updateState(state, CharonVpnService.class);
    }
}
