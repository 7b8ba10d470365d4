/*
 * Started by VpnStateMonitor for OpenVPN profiles: onCreate fills the fields, onStartCommand
 * starts the engine with a callback, and each reported state becomes a VpnState.
 */
package com.dalvovan.android.vpn

import android.content.Intent
import android.net.VpnService
import com.calsazo.app.CalsaZoApp
import com.dalvovan.android.appconfig.AppConfig
import com.dalvovan.android.models.config.UserData
import com.dalvovan.android.utils.ServerManager
import dagger.android.AndroidInjection
import de.blinkt.openvpn.core.OpenVpnEngine

/**
 * Runs the OpenVPN engine with the app's current OpenVPN profile and passes the engine's states
 * on to the state monitor.
 */
class OpenVPNWrapperService : VpnService() {

    // Set by OpenVPNWrapperService_MembersInjector (public fields, as lateinit properties give).
    lateinit var userData: UserData
    lateinit var appConfig: AppConfig
    lateinit var stateMonitor: VpnStateMonitor
    lateinit var serverManager: ServerManager

    private val engine = OpenVpnEngine()

    override fun onCreate() {
        // Injection comes first, so the lateinit fields are set before any engine state reaches
        // stateMonitor.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The profile is read at start time, so it must be set before this service starts.
        engine.start(CalsaZoApp.currentVpnProfile) { state, message -> onEngineState(state, message) }
        // Not sticky, so a killed service is not recreated without a new start.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        engine.stop()
        super.onDestroy()
    }

    private fun onEngineState(state: OpenVpnEngine.State, message: String?) {
        val vpnState = when (state) {
            OpenVpnEngine.State.CONNECTING -> VpnState.Connecting
            OpenVpnEngine.State.CONNECTED -> VpnState.Connected
            OpenVpnEngine.State.DISCONNECTED -> VpnState.Disabled
            OpenVpnEngine.State.ERROR -> VpnState.Error(message ?: "OpenVPN connection failed")
        }
        // Reporting with this class lets updateState drop states once the monitor has moved to
        // another service.
        stateMonitor.updateState(vpnState, OpenVPNWrapperService::class.java)
    }
}
