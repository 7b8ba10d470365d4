package com.calsazo.app

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the main looper for [ms] of real time, so replies from the stand-in server arrive. */
fun idleFor(ms: Long = 300) {
    // Real time, not looper time: the stub answers on its own threads.
    val end = System.currentTimeMillis() + ms
    do {
        // Sleeping between runs lets those threads finish and post their results to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}

/** Runs the main looper until [condition] holds, for at most [ms] of real time. */
fun idleUntil(ms: Long = 5000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    // One last check after the deadline, so a condition met during the final sleep still counts.
    return condition()
}

fun MainActivity.currentFragment(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/** Starts MainActivity as a user who has already seen the intro. */
fun launchPastIntro(): ActivityController<MainActivity> {
    // Marked before the activity exists, so it opens on the start screen and not the intro.
    runBlocking { CalsaZoApp.markIntroShown() }
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    idleFor()
    return controller
}

/** From the start screen: opens sign-in, types [code], taps Sign in and waits for the reply. */
fun MainActivity.signIn(code: String) {
    findViewById<View>(R.id.buttonSignIn).performClick()
    idleFor()
    findViewById<TextInputEditText>(R.id.textCode).setText(code)
    findViewById<View>(R.id.buttonSignIn).performClick()
    // Long enough for the login reply from the stub to arrive.
    idleFor(1500)
}
