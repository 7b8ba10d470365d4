/*
 * Covers a session already stored in Room when MainActivity starts or while it runs. A stored
 * session is refreshed against the stub, a refused code signs out, each expiry warning appears
 * once, and a destroyed activity ignores new sessions. storeSession writes rows straight through
 * the DAO, both before launch and during a test to cause refreshes. launch hooks the content root
 * before the activity starts and records every snackbar text in shown, so messages can be checked
 * after they disappear.
 */
package com.calsazo.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calsazo.app.data.CalsaZoSession
import com.calsazo.app.ui.connection.ConnectionFragment
import com.calsazo.app.ui.start.StartFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * A field, so JUnit's new instance per test starts it empty.
     */
    private val shown = mutableListOf<String>()

    /** A session as an earlier run stored it; the plan and IP are stale on purpose. */
    private fun storeSession(code: String, expiresInSeconds: Long) = onDisk {
        // Expiry is set relative to the current time; the other fields are zero or empty.
        CalsaZoApp.database.calsaZoSessionDao().insert(CalsaZoSession(plan = 0, actEpochSecond = 0,
            expEpochSecond = System.currentTimeMillis() / 1000 + expiresInSeconds, code = code, password = "",
            preshared = "", openVpnConfig = ByteArray(0), curEpochSecond = 0, clientIp = "", geoIp = "", demo = false))
    }

    /** Launches past the intro, recording every snackbar that is shown. */
    private fun launch(): MainActivity {
        // Marking the intro shown makes launch open past it.
        runBlocking { CalsaZoApp.markIntroShown() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // Hooked between create and start so snackbars from the first resume are caught too.
        val root = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        root.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is Snackbar.SnackbarLayout) {
                    shown += child.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
                }
            }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        controller.start().resume().visible()
        // Gives the launch refresh time to finish before tests read the screen.
        idleFor(2000)
        return controller.get()
    }

    @Test
    fun storedSessionIsRefreshedOnLaunch() {
        storeSession("111111", 300 * 86400L)
        val activity = launch()
        assertTrue(idleUntil { activity.currentFragment() is ConnectionFragment })
        assertTrue(idleUntil { activity.textOf(R.id.textSubscription) == "12 months" })
        assertEquals("127.0.0.1", activity.textOf(R.id.textYourIp))
        // The launch refresh made exactly one login request.
        assertEquals(1, TestCalsaZoApp.stub.requestCount("api-login-android"))
        // With 300 days left, no snackbar appears.
        assertEquals(emptyList<String>(), shown)
    }

    @Test
    fun refusedCodeSignsOutWithMessage() {
        // The stub refuses 999999, so the refresh ends the session.
        storeSession("999999", 300 * 86400L)
        val activity = launch()
        assertTrue(idleUntil { activity.currentFragment() is StartFragment })
        assertSoon(listOf(activity.getString(R.string.message_subscription_ended))) { shown.toList() }
        // The refused session is also deleted from the database.
        assertEquals(null, onDisk { CalsaZoApp.database.calsaZoSessionDao().getSessionBlocking() })
    }

    @Test
    fun expiryWarningsShowOnceEach() {
        // The stored session and its refresh both emit: 4 whole days left, one warning.
        storeSession("222222", 5 * 86400L - 60)
        val activity = launch()
        assertTrue(idleUntil { activity.textOf(R.id.textSubscription) == "1 month" })
        // Snackbars queue one deep, so the first is awaited before the next one is caused.
        val sevenDays = activity.getString(R.string.message_expires_in_days, 4)
        assertSoon(listOf(sevenDays)) { shown.toList() }
        // Two later refreshes within a day: one more warning.
        storeSession("333333", 43200)
        idleFor(500)
        storeSession("333333", 43000)
        idleFor(500)
        assertSoon(listOf(sevenDays, activity.getString(R.string.message_expires_today))) { shown.toList() }
    }

    @Test
    fun closedAppNoLongerRefreshesOnANewSession() {
        val controller = launchPastIntro()
        controller.get().signIn("111111")
        assertTrue(idleUntil { controller.get().textOf(R.id.textServer).isNotEmpty() })
        controller.get().finish()
        controller.pause().stop().destroy()
        // Request count taken after the activity is destroyed, so any later fetch would come from
        // the new session.
        val fetches = TestCalsaZoApp.stub.requestCount("api-get-server-list")
        storeSession("111111", 300 * 86400L)
        idleFor(1000)
        // Storing a session after destroy caused no server list fetch.
        assertEquals(fetches, TestCalsaZoApp.stub.requestCount("api-get-server-list"))
    }
}
