package com.calsazo.app

import android.widget.TextView
import com.calsazo.app.ui.connection.ConnectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    @Test
    fun signInShowsConnectionScreen() {
        val activity = launchPastIntro().get()
        activity.signIn("111111")
        assertTrue(idleUntil { activity.currentFragment() is ConnectionFragment })
        assertEquals("12 months", activity.findViewById<TextView>(R.id.textSubscription).text.toString())
    }
}
