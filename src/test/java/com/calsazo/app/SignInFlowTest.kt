package com.calsazo.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calsazo.app.ui.connection.ConnectionFragment
import com.calsazo.app.ui.signin.SignInFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    @Test
    fun signInShowsConnectionScreen() {
        val activity = launchPastIntro().get()
        activity.signIn("111111")
        assertTrue(idleUntil { activity.currentFragment() is ConnectionFragment })
        assertEquals("12 months", activity.findViewById<TextView>(R.id.textSubscription).text.toString())
    }

    @Test
    fun emptyWrongAndUnsentCodesAreReported() {
        val stub = TestCalsaZoApp.stub
        val activity = launchPastIntro().get()
        // An empty code is refused before any request: no login call, and the field shows an
        // error.
        activity.signIn("")
        val input = activity.findViewById<TextInputLayout>(R.id.inputCode)
        assertEquals(0, stub.requestCount("api-login-android"))
        assertNotNull(input.error)

        activity.findViewById<View>(R.id.buttonForgotPassword).performClick()
        // Forgot password opens a mail composer addressed to the support address.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(activity.getString(R.string.calsazo_support_email), mail.data!!.schemeSpecificPart)

        activity.findViewById<TextInputEditText>(R.id.textCode).setText("123456")
        // The stand-in answers only once its lock is free: meanwhile the progress dialog shows.
        synchronized(stub) {
            activity.findViewById<View>(R.id.buttonSignIn).performClick()
            // The reply cannot arrive while the lock is held, so after a second the progress
            // dialog must still be showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
        val incorrect = activity.getString(R.string.sign_in_code_incorrect)
        // The stub's error reply gives the incorrect-code message and leaves the field error set.
        assertTrue(idleUntil { incorrect in activity.snackbarTexts() })
        assertNotNull(input.error)

        // Five login calls get a closed connection with no reply; that must read as no network and
        // keep the sign-in screen.
        stub.failNext("api-login-android", 5, true)
        activity.findViewById<View>(R.id.buttonSignIn).performClick()
        val noNetwork = activity.getString(R.string.message_no_network)
        assertTrue(idleUntil { noNetwork in activity.snackbarTexts() })
        assertTrue(activity.currentFragment() is SignInFragment)
    }
}
