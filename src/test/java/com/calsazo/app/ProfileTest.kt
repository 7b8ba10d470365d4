/*
 * Signs in, switches to the Profile tab through the bottom navigation and checks each row. Account
 * details are compared with the session stored in Room. Link, mail and settings rows are checked
 * by the intents they fire, and the code row by the clipboard. The kill switch screen is entered
 * and left with the up button, and sign-out must show StartFragment and leave no stored session.
 * The protocol test walks the chooser dialog: list positions and stored values differ, and
 * translateProtocolIndex maps stored values back to positions.
 */
package com.calsazo.app

import android.content.ClipboardManager
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calsazo.app.ui.connection.ConnectionFragment
import com.calsazo.app.ui.profile.KillSwitchFragment
import com.calsazo.app.ui.profile.ProfileFragment
import com.calsazo.app.ui.start.StartFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private fun openProfile(): MainActivity {
        val activity = launchPastIntro().get()
        activity.signIn("111111")
        assertTrue(idleUntil { activity.currentFragment() is ConnectionFragment })
        // Setting selectedItemId navigates as a tap on the Profile item would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.destinationProfile
        assertTrue(idleUntil { activity.currentFragment() is ProfileFragment })
        return activity
    }

    /**
     * The blocking DAO call runs on the IO dispatcher, off the main thread.
     */
    private fun storedSession() = runBlocking(Dispatchers.IO) { CalsaZoApp.database.calsaZoSessionDao().getSessionBlocking() }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Account rows, the code copied, kill switch screen, browser and e-mail rows, sign out. */
    @Test
    fun profileRows() {
        val activity = openProfile()
        val session = storedSession()!!
        assertEquals("111111", activity.text(R.id.textCode))
        assertEquals("12 months", activity.text(R.id.textPlan))
        // The expected date is built from the session's expiry seconds in the short localized
        // style and system zone, so it matches whatever the device locale gives.
        assertEquals(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
            .format(Instant.ofEpochSecond(session.expEpochSecond).atZone(ZoneId.systemDefault())),
            activity.text(R.id.textExpirationDate))
        assertEquals("1.0.6", activity.text(R.id.textVersion))

        // Only the tap matters here; the returned intent is ignored and the clipboard is checked
        // instead.
        activity.tapForIntent(R.id.itemCode)
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("111111", clip.getItemAt(0).text.toString())

        // Each pair is a row id and the string resource that must be the data of its ACTION_VIEW
        // intent.
        for ((row, url) in listOf(R.id.itemPrivacy to R.string.calsazo_privacy_url,
                R.id.itemTerms to R.string.calsazo_terms_url, R.id.buttonChangePlan to R.string.calsazo_subscription_url)) {
            val intent = activity.tapForIntent(row)!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(activity.getString(url), intent.dataString)
        }
        val mail = activity.tapForIntent(R.id.itemSupport)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // schemeSpecificPart is the address after mailto:.
        assertEquals(activity.getString(R.string.calsazo_support_email), mail.data!!.schemeSpecificPart)
        // The subject is the support template with the version 1.0.6 filled in.
        assertEquals(activity.getString(R.string.support_email_subject, "1.0.6"), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        activity.tapForIntent(R.id.itemKillSwitch)
        assertTrue(idleUntil { activity.currentFragment() is KillSwitchFragment })
        assertEquals(Settings.ACTION_VPN_SETTINGS, activity.tapForIntent(R.id.buttonOpenVpnSettings)!!.action)
        activity.tapUp()
        assertTrue(idleUntil { activity.currentFragment() is ProfileFragment })

        activity.tapForIntent(R.id.buttonSignOut)
        assertTrue(idleUntil { activity.currentFragment() is StartFragment })
        // Sign-out must delete the stored session row.
        assertEquals(null, storedSession())
    }

    /** The chooser preselects and stores each protocol and the row shows its name. */
    @Test
    fun protocolChooserStoresValueAndShowsLabel() {
        val activity = openProfile()
        val names = activity.resources.getStringArray(R.array.vpn_protocols)
        assertEquals(names[0], activity.text(R.id.textVpnProtocol))
        // The position picked in the previous round, which the dialog must check when it reopens;
        // it starts at 0 for Auto.
        var shown = 0
        // list position to stored value: Auto 0, AnyConnect 3, IKEv2 1, OpenVPN 2
        for ((position, stored) in listOf(1 to 3, 2 to 1, 3 to 2, 0 to 0)) {
            activity.tapForIntent(R.id.itemVpnProtocol)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(shown, dialog.listView.checkedItemPosition)
            // The item click is given no view, only the position and id.
            dialog.listView.performItemClick(null, position, position.toLong())
            // The stored protocol is read from the first value of the selectedVpnProtocol flow.
            assertTrue(idleUntil { runBlocking { CalsaZoApp.selectedVpnProtocol.first() } == stored })
            assertTrue(idleUntil { activity.text(R.id.textVpnProtocol) == names[position] })
            // Picking an item closes the dialog.
            assertTrue(!dialog.isShowing)
            shown = position
        }
        val profile = activity.currentFragment() as ProfileFragment
        // Stored 0, 1, 2 and 3 map to positions 0, 2, 3 and 1, the inverse of the table above; 4
        // gives 1, and 5 and -1 fall back to 0.
        assertEquals(listOf(0, 2, 3, 1, 1, 0, 0), listOf(0, 1, 2, 3, 4, 5, -1).map { profile.translateProtocolIndex(it) })
    }
}
