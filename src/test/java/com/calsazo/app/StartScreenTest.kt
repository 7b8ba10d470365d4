/*
 * These Robolectric tests drive the start flow through MainActivity's real views and navigation.
 * Each test begins with launchPastIntro, which marks the intro as seen, sets up the activity and
 * runs the main looper so the start screen is showing. Taps go through performClick, and the tests
 * then either wait a fixed time with idleFor or wait for the expected fragment with idleUntil. The
 * two private helpers send a back press and fake keyboard insets, and each runs the looper
 * afterwards so the views have reacted before anything is asserted.
 */
package com.calsazo.app

import android.content.Intent
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.calsazo.app.ui.signin.AccountRecoveryFragment
import com.calsazo.app.ui.signin.SignInFragment
import com.calsazo.app.ui.start.StartFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    /**
     * Sends the press through the dispatcher so fragment and navigation callbacks handle it, then
     * runs the looper for 100 ms so the pop has finished before the next view lookup.
     */
    private fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        idleFor(100)
    }

    /**
     * Builds insets where only the IME type is visible or hidden and dispatches them to the decor
     * view, so any listener watching IME insets sees a keyboard appear or go away.
     */
    private fun MainActivity.setKeyboardShown(shown: Boolean) {
        val insets = WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), shown).build()
        window.decorView.dispatchApplyWindowInsets(insets.toWindowInsets())
        idleFor(50)
    }

    /** Sign in and Forgot open their screens, Purchase opens the subscription page in the browser. */
    @Test
    fun startScreenButtons() {
        val activity = launchPastIntro().get()
        assertTrue(activity.currentFragment() is StartFragment)
        // The double-bang makes the test fail with an exception if the tap started no intent.
        val intent = activity.tapForIntent(R.id.buttonPurchaseSubscription)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.calsazo_subscription_url), intent.dataString)
        activity.findViewById<View>(R.id.buttonSignIn).performClick()
        assertTrue(idleUntil { activity.currentFragment() is SignInFragment })
        // Back returns to StartFragment, so the forgot-password button below is found again.
        activity.back()
        activity.findViewById<View>(R.id.buttonForgotPassword).performClick()
        assertTrue(idleUntil { activity.currentFragment() is AccountRecoveryFragment })
    }

    /** A bad address is marked on submit, a good one clears the mark; the toolbar's back returns. */
    @Test
    fun accountRecoveryChecksEmailOnSubmitAndGoesBack() {
        val activity = launchPastIntro().get()
        activity.findViewById<View>(R.id.buttonForgotPassword).performClick()
        idleFor(100)
        val input = activity.findViewById<TextInputLayout>(R.id.inputEmail)
        val email = activity.findViewById<TextInputEditText>(R.id.textEmail)
        email.setText("not-an-address")
        activity.findViewById<View>(R.id.buttonSubmit).performClick()
        idleFor(50)
        // The error text expected here is a single space, so the layout is in its error state
        // while showing no message.
        assertEquals(" ", input.error?.toString())
        // The surrounding spaces must not make a valid address fail.
        email.setText(" user@example.com ")
        activity.findViewById<View>(R.id.buttonSubmit).performClick()
        idleFor(50)
        assertNull(input.error)
        activity.tapUp()
        assertTrue(idleUntil { activity.currentFragment() is StartFragment })
    }

    /** Leaving the field with a bad address marks it and takes the focus back; a good one is left alone. */
    @Test
    fun accountRecoveryChecksEmailOnFocusLoss() {
        val activity = launchPastIntro().get()
        activity.findViewById<View>(R.id.buttonForgotPassword).performClick()
        idleFor(100)
        val input = activity.findViewById<TextInputLayout>(R.id.inputEmail)
        val email = activity.findViewById<TextInputEditText>(R.id.textEmail)
        // Under touch mode a button cannot take focus unless this is set, and the email field
        // would then never lose focus.
        val submit = activity.findViewById<View>(R.id.buttonSubmit).apply { isFocusableInTouchMode = true }
        email.requestFocus()
        // An address with no domain after the at sign.
        email.setText("user@")
        submit.requestFocus()
        idleFor(50)
        assertEquals(" ", input.error?.toString())
        // A bad address pulls the focus back into the field.
        assertTrue(email.hasFocus())
        email.setText("user@example.com")
        submit.requestFocus()
        idleFor(50)
        assertNull(input.error)
        assertTrue(submit.hasFocus())
    }

    /** While the keyboard shows, the sign-in graphics and the recovery label hide. */
    @Test
    fun keyboardHidesSignInGraphicsAndRecoveryLabel() {
        val activity = launchPastIntro().get()
        activity.findViewById<View>(R.id.buttonSignIn).performClick()
        idleFor(100)
        val graphics = activity.findViewById<View>(R.id.groupGraphics)
        activity.setKeyboardShown(true)
        // INVISIBLE rather than GONE, so the graphics group keeps its space in the layout.
        assertEquals(View.INVISIBLE, graphics.visibility)
        activity.setKeyboardShown(false)
        assertEquals(View.VISIBLE, graphics.visibility)
        activity.back()
        activity.findViewById<View>(R.id.buttonForgotPassword).performClick()
        idleFor(100)
        val label = activity.findViewById<View>(R.id.labelText)
        assertEquals(View.VISIBLE, label.visibility)
        activity.setKeyboardShown(true)
        // The label is removed with GONE, unlike the sign-in graphics.
        assertEquals(View.GONE, label.visibility)
    }
}
