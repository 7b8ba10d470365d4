/*
 * Drives the connection screen of MainActivity under Robolectric and checks the screen against the
 * service intents the app starts. Each test stores a protocol, signs in and taps the big state
 * image, then takes the started intent from the application's queue. The test builds and starts
 * that service itself, reads its private engine field by reflection, and reads the label, image
 * and progress views back. Destroying the controller ends the service and returns the screen to
 * Not connected. The Auto retry flag on CalsaZoApp is process-wide, so it is re-armed before and
 * after every test.
 */
package com.calsazo.app

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.openconnect.core.OpenConnectEngine
import app.openconnect.core.OpenConnectStatus
import com.calsazo.app.data.ServerPing
import com.calsazo.app.ui.shared.SharedViewModel
import com.dalvovan.android.vpn.OpenConnectWrapperService
import com.dalvovan.android.vpn.OpenVPNWrapperService
import de.blinkt.openvpn.core.OpenVpnEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.logic.CharonVpnService

/** Connect/disconnect, quick connect and personal IP, tapped through the connection screen. */
@RunWith(RobolectricTestRunner::class)
class ConnectionFlowTest {
    /**
     * A getter, so each use reads the application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private val label get() = text(R.id.labelConnectionState)
    /**
     * The resource id the state image's drawable was created from, so tests compare against
     * R.drawable ids rather than pixels.
     */
    private val image get() = shadowOf(activity.findViewById<ImageView>(R.id.imageConnectionState).drawable).createdFromResId
    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    private val progressShown get() = activity.findViewById<View>(R.id.progressIndicator).visibility == View.VISIBLE
    /**
     * Scoped to the activity, so this returns the SharedViewModel instance the screens already
     * hold instead of a fresh one.
     */
    private val viewModel get() = ViewModelProvider(activity)[SharedViewModel::class.java]

    /** Launches, signs in with [protocol] stored and the VPN permission granted, and waits for the server. */
    private fun signedIn(protocol: Int) {
        // A null prepare result means the VPN permission is already held, so a tap goes straight
        // to starting a service and not to the consent activity.
        ShadowVpnService.setPrepareResult(null)
        // Stored before launch so the first screen already sees this protocol.
        runBlocking { CalsaZoApp.saveSelectedVpnProtocol(protocol) }
        activity = launchPastIntro().get()
        activity.signIn("111111")
        // Later taps must come after a server name is on screen.
        assertTrue(idleUntil { text(R.id.textServer).isNotEmpty() })
    }

    /** The next service intent the app starts, or null when none within [ms]. */
    private fun nextService(ms: Long = 3000): Intent? {
        // peek leaves the intent queued and the wait's result is ignored, so a timeout only makes
        // the following poll return null; the poll itself removes the intent.
        idleUntil(ms) { shadowOf(app).peekNextStartedService() != null }
        return shadowOf(app).nextStartedService
    }

    /** Taps the big button and returns the service intent the app then starts, if any. */
    private fun tap(ms: Long = 3000): Intent? {
        activity.findViewById<View>(R.id.imageConnectionState).performClick()
        return nextService(ms)
    }

    /** Creates and starts the service of [intent] as Android would. */
    @Suppress("UNCHECKED_CAST")
    private fun run(intent: Intent): ServiceController<Service> =
        Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent)
            .create().startCommand(0, 1)

    /**
     * Finds the service's declared field named engine and makes it accessible; the !! fails the
     * test if the field holds null.
     */
    private fun engineOf(service: Service): Any =
        service.javaClass.getDeclaredField("engine").apply { isAccessible = true }.get(service)!!

    /**
     * The label must reach Connected once the service runs; the controller is returned so the test
     * can destroy it later.
     */
    private fun connected(intent: Intent): ServiceController<Service> =
        run(intent).also { assertTrue(idleUntil { label == "Connected" }) }

    /**
     * Returns the idleUntil result: true once the Material snackbar text under the decor view
     * equals message.
     */
    private fun snackShown(message: String) = idleUntil {
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.text?.toString() == message
    }

    /** The one Auto retry is a process-wide flag: armed, as at process start, before and after each test. */
    @Before
    @After
    fun armRetry() {
        // Without the reset, a test that uses up the retry would change how the next test behaves.
        CalsaZoApp.shouldRetryAfterError = true
    }

    @Test
    fun bigButtonConnectsAndDisconnects() {
        // Stored value 0 is Auto, and with it the first tap starts OpenConnectWrapperService.
        signedIn(0)
        val intent = tap()!!
        assertEquals(OpenConnectWrapperService::class.java.name, intent.component!!.className)
        // Connecting… is shown at once after the tap, before the service runs.
        assertEquals("Connecting…", label)
        assertTrue(progressShown)
        val service = connected(intent)
        assertEquals(R.drawable.img_connection_on, image)
        // The progress indicator hides some time after Connected, so it is awaited rather than
        // read once.
        assertTrue(idleUntil { !progressShown })

        // A tap while connected asks to stop the service, so no start intent arrives within 300
        // ms; the stop request is read from the stopped-service queue.
        assertNull(tap(ms = 300))
        assertEquals(OpenConnectWrapperService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // The stop request alone does not change the screen; the screen returns to Not connected
        // only after the controller destroys the service.
        service.destroy()
        idleFor(100)
        assertEquals("Not connected", label)
        assertEquals(R.drawable.img_connection_off_inset, image)
    }

    @Test
    fun eachProtocolRunsItsEngineForTheSelectedServer() {
        signedIn(1)
        // Frankfurt 1 is the server selected at sign-in, and every protocol below must connect to
        // it.
        assertEquals("Frankfurt 1", text(R.id.textServer))
        val services = listOf(CharonVpnService::class.java, OpenVPNWrapperService::class.java,
            OpenConnectWrapperService::class.java)
        // Stored values 1, 2 and 3 pair with the Charon, OpenVPN and OpenConnect services; the
        // protocol changes before each tap, so it is read at tap time and not only at launch.
        for ((protocol, serviceClass) in (1..3).zip(services)) {
            runBlocking { CalsaZoApp.saveSelectedVpnProtocol(protocol) }
            val intent = tap()!!
            assertEquals(serviceClass.name, intent.component!!.className)
            val controller = connected(intent)
            // Each engine must hold the address the app handed over, in that engine's own form: a
            // bare host for Charon, host:port (tcp) for the OpenVPN profile, host and user code
            // for OpenConnect.
            when (val service = controller.get()) {
                is CharonVpnService -> assertEquals("127.0.1.11", service.gateway)
                is OpenVPNWrapperService ->
                    assertEquals("127.0.1.11:443 (tcp)", (engineOf(service) as OpenVpnEngine).profile.toString())
                else -> {
                    val engine = engineOf(service) as OpenConnectEngine
                    assertEquals("127.0.2.11" to "111111", engine.server to engine.username)
                    // The OpenConnect default password is expected to be derived from the
                    // signed-in code 111111.
                    assertEquals("vpn-pass-111111", OpenConnectStatus.getDefaultPassword())
                }
            }
            tap(ms = 300)
            controller.destroy()
            // Each round must be back at Not connected before the next protocol is stored.
            assertTrue(idleUntil { label == "Not connected" })
        }
    }

    @Test
    fun permissionGrantedConnectsDeniedExplainsAndNoNetworkWaits() {
        signedIn(2)
        // A prepare result naming the system consent dialog means the permission is not granted
        // yet.
        val consent = Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog")
        ShadowVpnService.setPrepareResult(consent)
        // While consent is pending, the tap starts the consent activity for result and not a
        // service.
        assertNull(tap(ms = 1000))
        var request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consent.component, request.intent.component)
        // Cleared before delivering RESULT_OK so that any further prepare call reports the
        // permission as held.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(OpenVPNWrapperService::class.java.name, nextService()!!.component!!.className)

        tap(ms = 300) // disconnects
        ShadowVpnService.setPrepareResult(consent)
        assertNull(tap(ms = 1000))
        request = shadowOf(activity).nextStartedActivityForResult
        // Cancelling consent must end in the no-permission dialog, checked below by its message
        // text.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        idleFor(100)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.dialog_no_vpn_permission_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.dismiss()

        ShadowVpnService.setPrepareResult(null)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val internet = cm.getNetworkCapabilities(cm.activeNetwork)
        // An empty NetworkCapabilities has no internet capability, so the active network looks
        // offline; the original capabilities are kept in internet for restoring.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertNull(tap(ms = 1000))
        // With no internet the tap starts nothing and the label waits.
        assertEquals("Waiting for network…", label)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        // Restores the capabilities and calls onAvailable on each registered callback, after which
        // the pending OpenVPN connection must start.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        assertEquals(OpenVPNWrapperService::class.java.name, nextService()!!.component!!.className)
    }

    @Test
    fun autoRetriesOnceOverIkev2AndConnectedRearmsTheRetry() {
        signedIn(0)
        // With the current OpenConnect server blanked, running the first Auto attempt must lead
        // the app to start a second attempt over CharonVpnService.
        CalsaZoApp.currentOpenConnectServer = ""
        run(tap()!!)
        val retry = nextService()!!
        assertEquals(CharonVpnService::class.java.name, retry.component!!.className)
        val charon = connected(retry)

        tap(ms = 300)
        charon.destroy()
        // Clearing the IKEv2 profile as well makes this retry fail too. That the app still retries
        // here shows the earlier Connected re-armed the flag.
        CalsaZoApp.currentIkevProfile = null
        run(tap()!!)
        run(nextService()!!.also { assertEquals(CharonVpnService::class.java.name, it.component!!.className) })
        // No third service within 1 s: the retry happens only once.
        assertNull(nextService(1000))
        // With the retry used up the failed attempt stays on screen; a tap ends it.
        assertNull(tap(ms = 500))
        assertEquals("Not connected", label)
    }

    @Test
    fun quickConnectShowsOneFlagPerCountryAndConnectsToItsFastestServer() {
        signedIn(0)
        // Only servers whose online value is non-zero take part in quick connect.
        val online = { viewModel.servers.value.orEmpty().filter { it.online != 0 } }
        // Every online server must have a ping before the test overwrites them.
        assertTrue(idleUntil { online().isNotEmpty() && online().all { it.serverPing != null } })
        // Written on the IO dispatcher because Room refuses main-thread database access by
        // default. The wait below confirms that the view model saw the 10 ms row.
        runBlocking(Dispatchers.IO) {
            CalsaZoApp.database.serverPingDao().insertAll(listOf(
                ServerPing("127.0.0.13", 50), ServerPing("127.0.0.14", 1), ServerPing("127.0.0.15", 10)))
        }
        assertTrue(idleUntil { viewModel.servers.value.orEmpty().any { it.serverPing?.ping == 10 } })
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerQuickConnect)
        // One flag per country: four items.
        assertEquals(4, recycler.adapter!!.itemCount)

        // Views captured now. The Finland click below uses one of them after the list has changed.
        val flags = (0 until recycler.childCount).map { recycler.getChildAt(it) }
        fun flag(id: Int) = flags.first { shadowOf((it as ImageView).drawable).createdFromResId == id }
        flag(R.drawable.flag_nl).performClick()
        val intent = nextService()!!
        // The Netherlands flag must select Rotterdam 1 and start an OpenConnect engine aimed at
        // 127.0.2.15.
        assertEquals("Rotterdam 1", text(R.id.textServer))
        val engine = engineOf(run(intent).get()) as OpenConnectEngine
        assertEquals("127.0.2.15", engine.server)

        // A flag tapped while a protocol change removes its country is ignored.
        runBlocking { CalsaZoApp.saveSelectedVpnProtocol(4) }
        // Protocol 4 leaves two countries in the quick connect list.
        assertTrue(idleUntil { recycler.adapter!!.itemCount == 2 })
        // This clicks the old Finland view held in flags. The server label staying on Rotterdam 1
        // shows the click was dropped.
        flag(R.drawable.flag_fi).performClick()
        idleFor()
        assertEquals("Rotterdam 1", text(R.id.textServer))
    }

    /** Connects, waits for the personal-IP row and picks the entry at [position] in its dialog. */
    private fun pickPersonalIp(position: Int) {
        // The row opens a dialog whose list holds the IP choices.
        activity.findViewById<View>(R.id.textPersonalIp).performClick()
        idleFor(100)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // performItemClick needs a row view, so one is made from the dialog's own adapter.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        // Leaves time for the apply request and the screen update.
        idleFor(500)
    }

    @Test
    fun personalIpRowAppliesTheChosenIp() {
        signedIn(0)
        connected(tap()!!)
        // The personal-IP group appears only once connected.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.groupPersonalIp).visibility == View.VISIBLE })
        pickPersonalIp(1)
        assertTrue(idleUntil { text(R.id.textYourIp) == "127.0.0.22" })
        // The row marks the chosen IP with the [P] suffix.
        assertEquals("127.0.0.22 [P]", text(R.id.textPersonalIp))
    }

    @Test
    fun connectedShowsTheExitIpFailedSwitchKeepsItAndDisconnectClearsIt() {
        signedIn(0)
        // The account left on a personal exit IP earlier: api-get-ip reports it once connected.
        runBlocking(Dispatchers.IO) { CalsaZoApp.calsaZoApi.applyPersonalIp("127.0.0.22").execute() }
        assertEquals("127.0.0.1", text(R.id.textYourIp))
        val service = connected(tap()!!)
        assertTrue(idleUntil { text(R.id.textYourIp) == "127.0.0.22" })
        assertTrue(idleUntil { text(R.id.textPersonalIp) == "127.0.0.22 [P]" })

        // The stub fails the next /applyIp request once, so the switch to position 0 fails.
        TestCalsaZoApp.stub.failNext("/applyIp", 1)
        pickPersonalIp(0)
        assertTrue(snackShown(activity.getString(R.string.connection_could_not_switch_ip)))
        // After the failed switch, the exit IP shown stays the old one.
        assertEquals("127.0.0.22", text(R.id.textYourIp))

        tap(ms = 300)
        service.destroy()
        assertTrue(idleUntil { text(R.id.textYourIp) == "127.0.0.1" })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.groupPersonalIp).visibility)
    }
}
