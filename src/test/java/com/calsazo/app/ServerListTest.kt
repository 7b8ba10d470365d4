/*
 * Exercises the server list tabs: country headers that expand and collapse, starring into
 * favorites, filtering by protocol, search in the device language and the ping loop. Rows are
 * compared as text through serverRows, which appends the ping and a + for an activated icon, so
 * one expected list covers the whole visible state. Pings go to real sockets, and listening makes
 * one loopback address answer on port 443 while the rest fail. Robolectric's main looper is
 * advanced five minutes to reach the next ping round.
 */
package com.calsazo.app

import android.os.Looper
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsazo.app.databinding.ItemServerBinding
import com.calsazo.app.ui.connection.ConnectionFragment
import com.calsazo.app.ui.servers.ServerAdapter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    private fun signedInServerList(): MainActivity {
        val activity = launchPastIntro().get()
        activity.signIn("111111")
        activity.openTab(R.id.destinationServers)
        return activity
    }

    /**
     * reuseAddress is set before bind so that rebinding the same address soon after an earlier
     * close is not refused.
     */
    private fun listening(ip: String) =
        ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getByName(ip), 443)) }

    @Test
    fun tappedServerIsSelectedAndConnected() {
        // Permission held, so tapping a server can go on to connect.
        ShadowVpnService.setPrepareResult(null)
        val activity = signedInServerList()
        // Signed in with nothing expanded, the list shows only the four country headers.
        assertSoon(listOf("Netherlands", "Finland", "Germany", "United States")) { activity.serverRows() }
        // The purchase button is hidden for this signed-in account.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonPurchaseSubscription).visibility)
        activity.tapServerRow("Germany")
        // The first tap expands Germany; this tap on a server row switches to the connection
        // screen with that server selected.
        activity.tapServerRow("Berlin 1")
        assertTrue(idleUntil { activity.currentFragment() is ConnectionFragment })
        assertEquals("Berlin 1", activity.textOf(R.id.textServer))
        val connecting = listOf(R.string.connection_connecting, R.string.connection_connected).map { activity.getString(it) }
        // Connecting and Connected are both accepted because the state may move on before this is
        // read.
        assertTrue(idleUntil { activity.textOf(R.id.labelConnectionState) in connecting })
    }

    @Test
    fun listGroupsMarksAndFiltersServers() {
        val activity = signedInServerList()
        activity.tapServerRow("Netherlands")
        activity.tapServerRow("United States")
        // Stars Rotterdam 1 through its icon, which is why its row ends in + below.
        activity.tapServerRow("Rotterdam 1", icon = true)
        // Every ping failed (nothing listens), so there is no nearest row and no ping shown.
        assertSoon(listOf("Netherlands+", "Amsterdam 1", "Rotterdam 1+", "Finland", "Germany",
            "United States+", "New York 1", "Miami 1 · offline")) { activity.serverRows() }
        // A second tap on an expanded header collapses it.
        activity.tapServerRow("Netherlands")
        assertSoon(listOf("Netherlands", "Finland", "Germany", "United States+", "New York 1",
            "Miami 1 · offline")) { activity.serverRows() }

        // Stored protocol 3 adds the Los Angeles 1* row under United States.
        runBlocking { CalsaZoApp.saveSelectedVpnProtocol(3) }
        assertSoon(listOf("Netherlands", "Finland", "Germany", "United States+", "New York 1",
            "Los Angeles 1*", "Miami 1 · offline")) { activity.serverRows() }
        runBlocking { CalsaZoApp.saveSelectedVpnProtocol(4) }
        // Protocol 4 leaves only two countries and their matching servers.
        assertSoon(listOf("Netherlands", "United States+", "Los Angeles 1*")) { activity.serverRows() }
    }

    @Test
    fun searchFindsServerAndCountryNamesInDeviceLanguage() {
        val activity = launchPastIntro().get()
        activity.signIn("111111")
        fun find(query: String, vararg rows: String) {
            // The query is set straight on the search field's text.
            activity.findViewById<TextView>(R.id.textSearch).text = query
            assertSoon(rows.toList()) { activity.serverRows() }
        }
        val locale = Locale.getDefault()
        // Changed only inside try, and finally restores the old default so later tests and the
        // English checks below run in it.
        Locale.setDefault(Locale("ru"))
        try {
            activity.openTab(R.id.destinationServers)
            // A country match shows the header expanded with all its servers; a city match keeps
            // the header but only that city.
            find("Герм", "Германия+", "Франкфурт 1", "Берлин 1")
            find("Берл", "Германия+", "Берлин 1")
        } finally {
            Locale.setDefault(locale)
        }
        activity.openTab(R.id.destinationConnection)
        // Leaving and reopening the tab makes the list show names in the restored locale.
        activity.openTab(R.id.destinationServers)
        // Lowercase queries still match capitalized names.
        find("germ", "Germany+", "Frankfurt 1", "Berlin 1")
        find("berl", "Germany+", "Berlin 1")
    }

    @Test
    fun starredServersMakeTheFavoritesList() {
        val activity = signedInServerList()
        activity.openTab(R.id.destinationFavorites)
        val empty = activity.findViewById<TextView>(R.id.labelFavoritesEmpty)
        assertEquals(View.VISIBLE, empty.visibility)
        // The empty-favorites label holds exactly one image span, and it must cover the literal
        // text {star}.
        val star = (empty.text as Spanned).getSpans(0, empty.text.length, DynamicDrawableSpan::class.java)
        assertEquals("{star}", empty.text.substring((empty.text as Spanned).getSpanStart(star.single()),
            (empty.text as Spanned).getSpanEnd(star.single())))

        activity.openTab(R.id.destinationServers)
        activity.tapServerRow("Germany")
        activity.tapServerRow("Berlin 1", icon = true)
        activity.openTab(R.id.destinationFavorites)
        // A favorite's row names its country in brackets.
        assertSoon(listOf("Berlin 1 (Germany)+")) { activity.serverRows() }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.labelFavoritesEmpty).visibility)

        // Unstarred, the row leaves the list; a second tap while it goes is ignored.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerServers)
        // Binding kept from before the unstar, so its icon can still be clicked after the row has
        // left the adapter.
        val berlin = ItemServerBinding.bind(list.getChildAt(0))
        activity.tapServerRow("Berlin 1 (Germany)", icon = true)
        // The adapter list must be empty before the stale icon is clicked; the list staying empty
        // shows that click was ignored.
        assertTrue(idleUntil { (list.adapter as ServerAdapter).currentList.isEmpty() })
        berlin.imageIcon.performClick()
        assertSoon(emptyList<String>()) { activity.serverRows() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.labelFavoritesEmpty).visibility)
    }

    @Test
    fun pingLoopMeasuresOnlineServersEveryFiveMinutes() {
        val amsterdam = listening("127.0.0.13")
        var rotterdam: ServerSocket? = null
        try {
            val activity = signedInServerList()
            assertTrue(idleUntil { activity.serverRows().firstOrNull() == "Amsterdam 1 (Netherlands) · Nearest" })
            activity.tapServerRow("Netherlands")
            // Rows are the assertion message. With Netherlands expanded, index 2 is the Amsterdam
            // row and must show a ping in ms.
            assertTrue(activity.serverRows().toString(), activity.serverRows()[2].matches(Regex("Amsterdam 1 · \\d+ ms")))
            // Reads the ServerPing table directly on the IO dispatcher and builds an ip-to-ping
            // map.
            fun pings() = onDisk {
                CalsaZoApp.database.query("SELECT ip, ping FROM ServerPing", null).use { c ->
                    generateSequence { if (c.moveToNext()) c.getString(0) to c.getInt(1) else null }.toMap()
                }
            }
            assertSoon((11..19).map { "127.0.0.$it" } - "127.0.0.18") { pings().keys.sorted() }
            val pings = pings()
            // Only the listening address may have a ping under 4000 ms; every other stored ping
            // must be 4000 or more.
            assertTrue(pings.all { (ip, ms) -> (ms < 4000) == (ip == "127.0.0.13") })

            rotterdam = listening("127.0.0.15")
            // Rotterdam listens only from now, so its ping can appear only after the loop runs
            // again once the five minutes have passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
            assertTrue(idleUntil { activity.serverRows().any { it.matches(Regex("Rotterdam 1 · \\d+ ms")) } })
        } finally {
            // Closed in finally so a failed assertion does not leave port 443 bound for later
            // tests.
            amsterdam.close()
            rotterdam?.close()
        }
    }
}
