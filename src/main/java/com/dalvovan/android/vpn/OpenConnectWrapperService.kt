package com.dalvovan.android.vpn

import android.content.Intent
import android.net.VpnService
import app.openconnect.core.OpenConnectEngine
import app.openconnect.core.OpenConnectStatus
import com.calsazo.app.CalsaZoApp
import com.dalvovan.android.appconfig.AppConfig
import com.dalvovan.android.models.config.UserData
import com.dalvovan.android.utils.ServerManager
import dagger.android.AndroidInjection

/**
 * Runs the OpenConnect engine with the app's current OpenConnect server and the default
 * credentials of OpenConnectStatus, and passes the engine's states on to the state monitor.
 */
class OpenConnectWrapperService : VpnService() {

    // Set by OpenConnectWrapperService_MembersInjector (public fields, as lateinit properties give).
    lateinit var userData: UserData
    lateinit var appConfig: AppConfig
    lateinit var stateMonitor: VpnStateMonitor
    lateinit var serverManager: ServerManager

    private val engine = OpenConnectEngine()

    override fun onCreate() {
        // Injection runs before super.onCreate() and before anything reads the lateinit fields.
        // Reading them earlier throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate()
        // Added before this service becomes the current one, so the replay of an earlier
        // state that a first registration gets is not taken for this service's state.
        OpenConnectStatus.addStateListener(forwarder)
        // A service created later overwrites this, and this one then gets no more engine states.
        current = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        engine.start(
            CalsaZoApp.currentOpenConnectServer,
            OpenConnectStatus.getDefaultUsername(),
            OpenConnectStatus.getDefaultPassword()
        )
        // START_NOT_STICKY: a killed service is not recreated by the system, so only a new
        // connect() starts it again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        engine.stop()
        // Clears current only if no newer service has taken over. That way, destroying an old
        // instance does not cut off the running one's states.
        if (current === this) current = null
        super.onDestroy()
    }

    private fun onEngineState(state: Int) {
        // Every engine state other than CONNECTED and DISCONNECTED counts as Connecting.
        val vpnState = when (state) {
            OpenConnectEngine.CONNECTED -> VpnState.Connected
            OpenConnectEngine.DISCONNECTED ->
                if (OpenConnectStatus.isIsErrorState()) {
                    VpnState.Error(engine.lastError ?: "OpenConnect connection failed")
                } else {
                    VpnState.Disabled
                }
            else -> VpnState.Connecting
        }
        // Tagged with this class; VpnStateMonitor.updateState compares it with the service it
        // started.
        stateMonitor.updateState(vpnState, OpenConnectWrapperService::class.java)
    }

    companion object {
        /** The running service, which receives the engine states. */
        private var current: OpenConnectWrapperService? = null

        /**
         * OpenConnectStatus never removes a listener, so this single one is registered (adding
         * it again is ignored) and forwards to whichever service is running.
         */
        private val forwarder = OpenConnectStatus.StateListener { state ->
            current?.onEngineState(state)
        }
    }
}
