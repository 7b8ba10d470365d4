/*
 * Robolectric tests of the connection screen against TestCalsaZoApp's API server: session and
 * server details after sign-in, an updated stored session, a server choice that outlives the
 * activity, and the demo account's missing plan and purchase button.
 */
package com.calsazo.app

import android.view.View
import android.widget.ImageView
import com.calsazo.app.ui.connection.ConnectionFragment
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionDataTest {
    @Test
    fun connectionScreenShowsSessionAndLowestIdServer() {
        val activity = launchPastIntro().get()
        activity.signIn("111111")
        // Frankfurt 1 has the lowest id, while the list puts the geoIp country (nl) first.
        assertTrue(idleUntil { activity.textOf(R.id.textServer) == "Frankfurt 1" })
        // The session is read back from the database so that the expected expiry is derived, not
        // hard-coded.
        val session = onDisk { CalsaZoApp.database.calsaZoSessionDao().getSessionBlocking() }
        assertEquals("12 months", activity.textOf(R.id.textSubscription))
        // The expected date uses the SHORT style in the default zone, so it follows the machine's
        // locale instead of a fixed string.
        assertEquals(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
            .format(Instant.ofEpochSecond(session.expEpochSecond).atZone(ZoneId.systemDefault())),
            activity.textOf(R.id.textExpiration))
        assertEquals("127.0.0.1", activity.textOf(R.id.textYourIp))
        assertEquals("127.0.0.11", activity.textOf(R.id.textVpnIp))
        // createdFromResId tells which drawable resource the view was given; flag_de and map_de go
        // with Frankfurt 1.
        assertEquals(R.drawable.flag_de,
            shadowOf(activity.findViewById<ImageView>(R.id.imageFlag).drawable).createdFromResId)
        val marker = activity.findViewById<ImageView>(R.id.imageGeoMarker)
        assertEquals(View.VISIBLE, marker.visibility)
        assertEquals(R.drawable.map_de, shadowOf(marker.drawable).createdFromResId)
        // By now the server list has been requested exactly once.
        assertEquals(1, TestCalsaZoApp.stub.requestCount("api-get-server-list"))

        // A refreshed session keeps the selected server's VPN IP.
        onDisk { CalsaZoApp.database.calsaZoSessionDao().insert(session.copy(plan = 3)) }
        // Plan 3 written to the database shows as 3 months, so the screen follows the stored
        // session.
        assertTrue(idleUntil { activity.textOf(R.id.textSubscription) == "3 months" })
        assertEquals("127.0.0.11", activity.textOf(R.id.textVpnIp))
    }

    @Test
    fun chosenServerIsKeptAcrossLaunches() {
        val activity = launchPastIntro().get()
        activity.signIn("111111")
        activity.openTab(R.id.destinationServers)
        // A server is chosen by its country row and then its city row.
        activity.tapServerRow("Germany")
        activity.tapServerRow("Berlin 1")
        assertTrue(idleUntil { activity.textOf(R.id.textServer) == "Berlin 1" })

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { again.currentFragment() is ConnectionFragment })
        assertSoon("Berlin 1") { again.textOf(R.id.textServer) }
        assertEquals("127.0.0.12", again.textOf(R.id.textVpnIp))
    }

    @Test
    fun demoAccountShowsNoPlanAndPurchaseButton() {
        val activity = launchPastIntro().get()
        activity.signIn("demo00")
        assertTrue(idleUntil { activity.textOf(R.id.textServer).isNotEmpty() })
        assertEquals(activity.getString(R.string.text_no_data), activity.textOf(R.id.textSubscription))
        activity.openTab(R.id.destinationServers)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttonPurchaseSubscription).visibility)
        assertSoon(listOf("Netherlands", "Germany", "United States")) { activity.serverRows() }
        activity.findViewById<View>(R.id.buttonPurchaseSubscription).performClick()
        // nextStartedActivity is the intent the click started; its data must be the subscription
        // URL resource.
        assertEquals(activity.getString(R.string.calsazo_subscription_url),
            shadowOf(activity).nextStartedActivity.dataString)
    }
}
