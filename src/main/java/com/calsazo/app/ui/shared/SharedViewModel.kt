/*
 * Holds app-wide state shared across screens: the stored session, the server list from the
 * database, the chosen server and the client IP, all exposed as LiveData. The init block wires
 * these together. A session emission triggers a server fetch and an expiry countdown. A non-empty
 * server list leads to a default domain being chosen, and each chosen domain builds the OpenVPN,
 * IKEv2 and OpenConnect profiles kept on CalsaZoApp. Network calls write their results into
 * serversResponse and authResponse, database work runs on Dispatchers.IO, and observers bound in
 * init stay attached until onCleared destroys clearedOwner and stops the five-minute ping cycle.
 */
package com.calsazo.app.ui.shared

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.openconnect.core.OpenConnectStatus
import com.calsazo.app.CalsaZoApp
import com.calsazo.app.api.ApiCallbackFactory
import com.calsazo.app.api.ApiData
import com.calsazo.app.data.CalsaZoSession
import com.calsazo.app.data.BasicInfoServer
import com.calsazo.app.data.CustomIp
import com.calsazo.app.data.DtoConverters
import com.calsazo.app.data.Server
import com.calsazo.app.data.ServerFavorite
import com.calsazo.app.data.ServerPing
import com.calsazo.app.data.dto.LoginResponseDTO
import com.calsazo.app.data.dto.ResponseStatus
import com.calsazo.app.data.dto.ServerListResponseDTO
import com.calsazo.app.util.SingleLiveEvent
import com.dalvovan.android.models.profiles.Profile
import com.dalvovan.android.models.vpn.ConnectingDomain
import com.dalvovan.android.models.vpn.ConnectionParamsIKEv2
import com.dalvovan.android.models.vpn.Location
import de.blinkt.openvpn.core.ConfigParser
import java.io.StringReader
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharedViewModel : ViewModel() {

    private val rawSoftKeyboardVisible = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged drops repeats, so reporting true twice in a row reaches observers only
     * once.
     */
    val softKeyboardVisible: LiveData<Boolean> = rawSoftKeyboardVisible.distinctUntilChanged()

    private val sessionDao = CalsaZoApp.database.calsaZoSessionDao()
    private val serverDao = CalsaZoApp.database.calsaZoServerDao()
    private val serverFavoriteDao = CalsaZoApp.database.serverFavoriteDao()
    private val serverPingDao = CalsaZoApp.database.serverPingDao()

    /**
     * Bound to the main looper, so pingUpdater's run and its rescheduling always happen on the
     * main thread, while the pings themselves go to Dispatchers.IO.
     */
    private val pingUpdateHandler = Handler(Looper.getMainLooper())
    // Resumed for the view model's life and destroyed in onCleared, which removes the observers
    // that the init block binds to it.
    private val clearedOwner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    val daysUntilExpirationCalculatedEvent = SingleLiveEvent<Long>()
    val noSubscriptionEvent = SingleLiveEvent<Void>()

    val session: LiveData<CalsaZoSession>
    val servers: LiveData<List<Server>>
    val serversFilteredForProtocol: LiveData<List<Server>>
    val basicInfoServers: LiveData<List<BasicInfoServer>>
    val selectedServerDomain: MutableLiveData<String>
    val selectedServer: LiveData<Server?>
    val distinctSelectedServer: LiveData<Server?>
    val serversResponse: MutableLiveData<ApiData<ServerListResponseDTO>>
    val authResponse: MutableLiveData<ApiData<LoginResponseDTO>>

    val currentClientIp = MediatorLiveData<String>()
    private val overrideClientIp = MutableLiveData("")
    val personalIpList = MutableLiveData<List<CustomIp>>(emptyList())
    val currentPersonalIp = MediatorLiveData<CustomIp>()

    var notifiedForSevenDaysExpiration = false
    var notifiedForOneDayExpiration = false
    var serverSelectedByUser = false

    /**
     * The order of assignments matters: session must be set before the servers lambda reads it,
     * and selectedServerDomain must exist before the observers below attach to it.
     */
    init {
        session = sessionDao.getSession()
        servers = serverDao.all.switchMap { ls ->
            // ensure original list isn't changed
            val servers = ls.toMutableList()
            // Sorting happens only if a session is already loaded when the list emits; a later
            // session change does not re-sort, because session is not a source here.
            if (session.value != null) {
                if (servers.size > 1) {
                    // sortBy is stable, so servers matching geoIp (ignoring case) move to the
                    // front and the rest keep their order; with geoIp "DE", [US, de, FR, DE]
                    // becomes [de, DE, US, FR].
                    servers.sortBy { s ->
                        if (s.countryCode.equals(session.value?.geoIp, true)) 0 else Int.MAX_VALUE
                    }
                }
            }

            object : LiveData<List<Server>>(servers) {}
        }

        // Nested switchMap re-runs the filter whenever either the chosen protocol or the server
        // list changes.
        serversFilteredForProtocol = CalsaZoApp.selectedVpnProtocol.asLiveData().switchMap { vpnProtocol ->
            servers.switchMap { ls: List<Server> ->
                val result = MutableLiveData<List<Server>>()
                // protocol 3 shows every server, 4 only those whose name ends with '*', others the rest
                result.value = when (vpnProtocol) {
                    3 -> {
                        ls
                    }
                    4 -> {
                        ls.filter { it.name.endsWith('*') }
                    }
                    else -> {
                        ls.filterNot { it.name.endsWith('*') }
                    }
                }
                result
            }
        }

        basicInfoServers = serverDao.allBasicInfo

        selectedServerDomain = MutableLiveData()
        // Runs only when a domain is set, and reads servers.value as a snapshot rather than
        // observing it, which is why the basicInfoServers observer re-sets the same domain to
        // force a rerun after the list loads.
        selectedServer = selectedServerDomain.map { domain ->
            val servers = this.servers.value
            if (domain.isEmpty() || servers == null) {
                null
            } else {
                // An unknown domain falls back to the first server in the sorted list, so a stored
                // domain that no longer exists still yields a server.
                val server = servers.firstOrNull { s -> s.domain == domain } ?: servers.firstOrNull()

                if (session.value != null && server != null) {
                    // Fills the placeholders in the session's OpenVPN config template with this
                    // server's domain and fixed values before parsing it into a profile.
                    val config = String(session.value!!.openVpnConfig)
                        .replace("{ip}", server.domain)
                        .replace("{port}", "443")
                        .replace("{proto}", "tcp")
                        .replace("{dhcp}", "10.96.0.1")

                    val cp = ConfigParser()
                    cp.parseConfig(StringReader(config))
                    val vp = cp.convertProfile()

                    // Side effect of the map: every emission overwrites the global VPN profiles,
                    // so they always follow the latest selected server.
                    CalsaZoApp.currentVpnProfile = vp

                    // IKEv2 connection parameters
                    val profile = Profile.getTempProfile(null, null)
                    val ikev2Server = com.dalvovan.android.models.vpn.Server(
                        "id",
                        "calsazo",
                        "calsazo",
                        session.value!!.code,
                        Collections.singletonList(
                            ConnectingDomain(
                                "192.168.0.1",
                                "domain.org",
                                "192.168.0.1",
                                "id",
                                true
                            )
                        ),
                        "domain.org",
                        0.1f,
                        1,
                        "region",
                        "city",
                        0,
                        Location("43", "49"),
                        1.0f,
                        true
                    )
                    // Only the final ConnectingDomain carries this server's domain; the other
                    // values are passed as written.
                    CalsaZoApp.currentIkevProfile = ConnectionParamsIKEv2(
                        profile,
                        ikev2Server,
                        ConnectingDomain("", server.domain, null, "1", true)
                    )

                    // OpenConnect profile setup
                    OpenConnectStatus.setDefaultUsername(session.value!!.code)
                    OpenConnectStatus.setDefaultPassword(session.value!!.password)
                    CalsaZoApp.updateOpenConnectProfile(server.ocDomain)
                }
                return@map server
            }
        }
        // Suppresses consecutive emissions whose Server values are equal, for observers that
        // should react only to a real change.
        distinctSelectedServer = selectedServer.distinctUntilChanged()

        serversResponse = MutableLiveData()
        authResponse = MutableLiveData()

        // Restores the last persisted domain at startup; postValue is needed because this runs off
        // the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val selectedServerFromPrefs = CalsaZoApp.selectedServer.first()
                if (selectedServerFromPrefs.isNotEmpty()) {
                    selectedServerDomain.postValue(selectedServerFromPrefs)
                }
            }
        }

        // The hasActiveObservers check attaches the basicInfoServers observer only once, on the
        // first non-empty server list, instead of once per emission.
        servers.observe(clearedOwner) { servers ->
            if (servers.isNotEmpty() && !basicInfoServers.hasActiveObservers()) {
                basicInfoServers.observe(clearedOwner) { ls ->
                    // re-emit the current domain, or pick the server with the lowest id
                    if (selectedServerDomain.value.isNullOrEmpty()) {
                        if (ls.isNotEmpty()) {
                            // Picks the basic-info entry with the smallest id; every id must be
                            // non-null, or the !! throws.
                            selectedServerDomain.value = ls.minByOrNull { it.id!! }!!.domain
                        }
                    } else {
                        // Assigning the current value again re-emits it, so selectedServer
                        // recomputes against the now-loaded list.
                        selectedServerDomain.value = selectedServerDomain.value
                    }
                }
            }
        }

        // Persists each new domain unless it already matches the stored one; the empty string set
        // by finishSession is saved as well.
        selectedServerDomain.observe(clearedOwner) { domain ->
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val selectedServerFromPrefs = CalsaZoApp.selectedServer.first()

                    if (selectedServerFromPrefs != domain) {
                        CalsaZoApp.saveSelectedServer(domain)
                    }
                }
            }
        }

        session.observe(clearedOwner) { newCalsaZoSession ->
            if (newCalsaZoSession != null) {
                CalsaZoApp.currentPassword = newCalsaZoSession.password

                fetchServers()

                // Example: an expiry 36 hours away gives 1 day, since toDays truncates; an expiry
                // 12 hours in the past also gives 0, because truncation goes toward zero.
                val instant = Instant.ofEpochSecond(newCalsaZoSession.expEpochSecond)
                val zonedSubscriptionEnd = instant.atZone(ZoneId.systemDefault())
                val rightNow = ZonedDateTime.now()
                val daysUntilExpiration = Duration.between(rightNow, zonedSubscriptionEnd).toDays()
                daysUntilExpirationCalculatedEvent.value = daysUntilExpiration
            }
        }

        // will try to login when view model is initialized
        viewModelScope.launch {
            // Reads the stored session directly instead of waiting for the session LiveData, so
            // login can start before any observer has received a value.
            val sessionFromDb = async(Dispatchers.IO) {
                sessionDao.getSessionBlocking()
            }.await()
            if (sessionFromDb != null) {
                doAuth(sessionFromDb)
            }
        }

        // Initial values let observers read a non-null value before any source emits.
        currentClientIp.value = ""
        currentClientIp.addSource(session) {
            updateCurrentClientIp()
        }
        currentClientIp.addSource(overrideClientIp) {
            updateCurrentClientIp()
        }

        currentPersonalIp.value = CustomIp.EMPTY
        currentPersonalIp.addSource(currentClientIp) {
            updateCurrentPersonalIp()
        }
        currentPersonalIp.addSource(personalIpList) {
            updateCurrentPersonalIp()
        }
    }

    private fun updateCurrentClientIp() {
        val overriddenIp = overrideClientIp.value!!
        currentClientIp.value = when {
            overriddenIp.isNotEmpty() -> overriddenIp
            session.value != null -> session.value!!.clientIp
            else -> ""
        }
    }

    /**
     * Picks the personal IP whose address equals the current client IP, and otherwise the first
     * one in the list; an empty or null list gives CustomIp.EMPTY.
     */
    private fun updateCurrentPersonalIp() {
        val personalIps = personalIpList.value
        var newPersonalIp = CustomIp.EMPTY
        if (personalIps != null && personalIps.isNotEmpty()) {
            newPersonalIp = personalIps[0]

            val clientIp = currentClientIp.value
            if (clientIp != null && clientIp.isNotEmpty()) {
                newPersonalIp = personalIps.find { it.ipAddress == currentClientIp.value } ?: newPersonalIp
            }
        }
        currentPersonalIp.value = newPersonalIp
    }

    fun updateSoftKeyboardVisibility(visible: Boolean) {
        rawSoftKeyboardVisible.value = visible
    }

    fun finishSession() {
        // Clearing the domain first makes selectedServer emit null before the session row is
        // deleted.
        selectedServerDomain.value = ""

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                CalsaZoApp.database.calsaZoSessionDao().deleteSession()
            }
        }
    }

    fun fetchServers() {
        if (session.value != null) {
            val call = CalsaZoApp.calsaZoApi.getServerList(session.value!!.code)
            call.enqueue(ApiCallbackFactory.liveDataCallback(serversResponse) {
                if (it.status == ResponseStatus.SUCCESS) {
                    viewModelScope.launch {
                        withContext(Dispatchers.IO) {
                            // Delete and insert run in one transaction, so a failure keeps the old
                            // list; a null serverList leaves the table empty.
                            CalsaZoApp.database.runInTransaction {
                                serverDao.deleteAll()
                                it.serverList?.let { serverList ->
                                    serverDao.insertAll(serverList.map { info ->
                                        DtoConverters.serverFromServerInfoDTO(info)
                                    })
                                }
                            }

                            // Removing before posting keeps a single pending pingUpdater chain
                            // even if fetchServers succeeds several times.
                            pingUpdateHandler.removeCallbacks(pingUpdater)
                            pingUpdateHandler.post(pingUpdater)
                        }
                    }
                }
            })
        }
    }

    fun toggleFavorite(server: Server) {
        // Decided from the passed snapshot: a server without a favorite row is added, and one with
        // a row is removed.
        val shouldBeFavorite = server.serverFavorite == null
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (shouldBeFavorite) {
                    serverFavoriteDao.insert(ServerFavorite(server.domain))
                } else {
                    serverFavoriteDao.deleteFavorite(server.domain)
                }
            }
        }
    }

    // measures the TCP connect time to port 443, Int.MAX_VALUE when unreachable
    fun tcpPing(ip: String): Int {
        // Blocks for up to 4000 ms, so call it off the main thread. use closes the socket on every
        // path; a connect that takes 35 ms returns 35, and any exception returns Int.MAX_VALUE.
        Socket().use { s ->
            val start = Instant.now()
            runCatching {
                s.connect(InetSocketAddress(ip, 443), 4000)
            }.onSuccess {
                return Duration.between(start, Instant.now()).toMillis().toInt()
            }
            return Int.MAX_VALUE
        }
    }

    /**
     * Pings every online IP one after another on IO and stores the latency; the next run is
     * scheduled five minutes after this one starts, whether or not the pings have finished.
     */
    private val pingUpdater = object : Runnable {
        override fun run() {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    serverDao.onlineIpAddressesBlocking.forEach { ip ->
                        val latency = tcpPing(ip)
                        serverPingDao.insert(ServerPing(ip, latency))
                    }
                }
            }
            pingUpdateHandler.postDelayed(this, TimeUnit.MINUTES.toMillis(5))
        }
    }

    override fun onCleared() {
        super.onCleared()
        pingUpdateHandler.removeCallbacks(pingUpdater)
        // Moving to DESTROYED removes every observer bound to clearedOwner in init, so none
        // outlives the view model.
        clearedOwner.lifecycle.currentState = Lifecycle.State.DESTROYED
    }

    fun doAuth(calsaZoSession: CalsaZoSession? = null, forceExpiration: Boolean = false) {
        // falls back to the stored session when none is passed
        val sessionToRefreshWith = calsaZoSession ?: session.value

        if (sessionToRefreshWith != null) {
            val call = CalsaZoApp.calsaZoApi.login(sessionToRefreshWith.code)
            call.enqueue(ApiCallbackFactory.liveDataCallback(authResponse) { r ->
                if (r.status == ResponseStatus.SUCCESS && !forceExpiration) {
                    // fetch server list right away
                    fetchServers()

                    viewModelScope.launch {
                        withContext(Dispatchers.IO) {
                            val calsaZoSessionDao = CalsaZoApp.database.calsaZoSessionDao()
                            // Stores a new session built from the response, keeping the code that
                            // was used to log in.
                            calsaZoSessionDao.insert(DtoConverters.sessionFromLoginResponseDTO(r, sessionToRefreshWith.code))
                        }
                    }
                } else {
                    noSubscriptionEvent.call()
                    finishSession()
                }
            })
        }
    }

    fun setOverrideClientIp(overrideIp: String) {
        this.overrideClientIp.value = overrideIp
    }
}
