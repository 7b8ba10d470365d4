package com.calsazo.app

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Texts of the TextViews (buttons included) that are on screen, in layout order. */
fun Activity.visibleTexts(): List<String> {
    val texts = mutableListOf<String>()
    fun visit(view: View) {
        // Skips hidden, fully transparent or off-screen views, such as pager pages next to the
        // current one, with all their children.
        if (!view.isShown || view.alpha == 0f || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
    }
    visit(window.decorView)
    return texts
}

/** Taps the view [id] and returns the activity that the tap started, if any. */
fun Activity.tapForIntent(id: Int): Intent? {
    findViewById<View>(id).performClick()
    idleFor(100)
    // Null when the tap started no activity; reading takes the intent off the queue.
    return shadowOf(application).nextStartedActivity
}

/** Taps the toolbar's up button of the current screen. */
fun MainActivity.tapUp() {
    val found = ArrayList<View>()
    // The up button is found by its content description; single() fails unless exactly one
    // matches.
    currentFragment()!!.requireView().findViewsWithText(found, getString(R.string.navigate_up), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    found.single().performClick()
    idleFor(100)
}
