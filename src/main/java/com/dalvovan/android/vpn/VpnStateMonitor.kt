package com.dalvovan.android.vpn

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalvovan.android.api.ProtonApiRetroFit
import com.dalvovan.android.api.VpnApiClient
import com.dalvovan.android.models.config.UserData
import com.dalvovan.android.models.profiles.Profile
import com.dalvovan.android.ui.home.ServerListUpdater
import com.dalvovan.android.utils.TrafficMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import me.proton.core.network.domain.NetworkManager
import me.proton.core.network.domain.NetworkStatus

/**
 * Starts and stops the engine service of a profile's protocol and holds the connection state
 * that the engines report. One instance is shared by the screens and the services.
 */
class VpnStateMonitor(
    private val userData: UserData,
    private val api: ProtonApiRetroFit,
    private val backendProvider: VpnBackendProvider,
    private val serverListUpdater: ServerListUpdater,
    private val trafficMonitor: TrafficMonitor,
    private val networkManager: NetworkManager,
    private val maintenanceTracker: MaintenanceTracker,
    private val apiClient: VpnApiClient
) {
    data class Status(val state: VpnState, val profile: Profile?)

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob: a failed network wait does not cancel the scope, so later connects can still
     * launch. Coroutines run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainHandler.asCoroutineDispatcher())

    /**
     * lastStatus changes at once, while status may lag when the value is posted from another
     * thread.
     */
    private var lastStatus = Status(VpnState.Disabled, null)
    private val status = MutableLiveData(lastStatus)
    val vpnStatus: LiveData<Status> = status

    /** The latest state; read from here, because a posted LiveData value arrives later. */
    val state: VpnState
        get() = lastStatus.state

    val isDisabled: Boolean
        get() = state == VpnState.Disabled

    /** The profile of the current (or last failed) connection; null once disconnected. */
    var connectionProfile: Profile? = null
        private set

    /** The engine service started for the current connection. */
    var activeService: Class<out Service>? = null
        private set

    /** Set once this monitor has started an engine service itself. */
    private var startedEngine = false

    private var appContext: Context? = null
    private var networkWait: Job? = null

    fun connect(context: Context, profile: Profile) {
        connect(context, profile) { }
    }

    /**
     * Asks for the system VPN permission through [onPermissionNeeded] when it is missing, and
     * then starts nothing. Otherwise starts the engine service of the profile's protocol, or
     * waits for a network first when there is none.
     */
    fun connect(context: Context, profile: Profile, onPermissionNeeded: (Intent) -> Unit) {
        // prepare returns null once this app holds the VPN permission. A non-null intent has to be
        // launched and granted first.
        val permissionIntent = VpnService.prepare(context)
        if (permissionIntent != null) {
            onPermissionNeeded(permissionIntent)
            return
        }

        // Cancels a wait left by an earlier connect so it cannot start a stale service.
        cancelNetworkWait()
        // The application context is kept rather than an Activity, because it is held after this
        // call returns and used by disconnect.
        val appContext = context.applicationContext ?: context
        this.appContext = appContext
        connectionProfile = profile

        val serviceClass = backendProvider.serviceFor(profile.getProtocol(userData))
        // An engine of another protocol (e.g. one that failed) is stopped before the next starts.
        val previous = activeService
        if (previous != null && previous != serviceClass) {
            appContext.stopService(Intent(appContext, previous))
        }
        // Stays null until startService runs. Once an engine has been started, reports that arrive
        // during the network wait are dropped.
        activeService = null

        if (!networkManager.isConnectedToNetwork()) {
            setState(VpnState.WaitingForNetwork)
            networkWait = scope.launch {
                // onStart emits the current status first, so a network that came up between the
                // check above and the subscription is not missed. first() returns on Metered or
                // Unmetered.
                networkManager.observe()
                    .onStart { emit(networkManager.networkStatus) }
                    .first { it != NetworkStatus.Disconnected }
                networkWait = null
                // Runs on the main thread through the scope's dispatcher, like a direct call
                // would.
                startService(appContext, serviceClass)
            }
        } else {
            startService(appContext, serviceClass)
        }
    }

    private fun startService(context: Context, serviceClass: Class<out Service>) {
        // Set before the service starts, so the engine's first report already matches and is
        // accepted.
        activeService = serviceClass
        startedEngine = true
        // The engine's own Connecting then equals lastStatus and is skipped in setState.
        setState(VpnState.Connecting)
        context.startService(Intent(context, serviceClass))
    }

    /**
     * Stops the running engine service, if any, and reports Disabled.
     */
    fun disconnect() {
        cancelNetworkWait()
        val running = activeService
        val context = appContext
        // With no running engine, for example while still waiting for a network, only the state is
        // reset.
        if (running != null && context != null) {
            setState(VpnState.Disconnecting)
            // Cleared before stopService, so updateState drops any report the stopped service
            // still sends.
            activeService = null
            context.stopService(Intent(context, running))
        }
        connectionProfile = null
        setState(VpnState.Disabled)
    }

    /**
     * Sets the state as reported by the engine service [service]. Once this monitor has started
     * an engine, only the running one counts: a service that [disconnect] stopped or that a
     * connect over another protocol replaced may still report (a late Connected, the Disabled of
     * its onDestroy), and those reports are dropped.
     */
    fun updateState(state: VpnState, service: Class<out Service>) {
        // Until this monitor has started an engine itself, every report is accepted, whichever
        // service sends it.
        if (startedEngine && service != activeService) return
        setState(state)
    }

    private fun cancelNetworkWait() {
        networkWait?.cancel()
        networkWait = null
    }

    private fun setState(newState: VpnState) {
        // Disabled always carries a null profile; every other state, Error included, carries the
        // current profile.
        val newStatus = Status(newState, if (newState == VpnState.Disabled) null else connectionProfile)
        // An engine repeats a state at times (the monitor's Connecting, then the engine's own).
        if (newStatus == lastStatus) return
        lastStatus = newStatus
        // On the main thread the value is set at once. Elsewhere postValue delivers it later, and
        // if several are posted before it runs, only the last one reaches observers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            status.value = newStatus
        } else {
            status.postValue(newStatus)
        }
    }
}
