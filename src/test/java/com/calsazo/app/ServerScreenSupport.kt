package com.calsazo.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calsazo.app.databinding.ItemServerBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

fun MainActivity.textOf(id: Int): String = findViewById<TextView>(id).text.toString()

/** Taps a bottom navigation tab (Servers, Favorites, ...) and lets the list load. */
fun MainActivity.openTab(id: Int) {
    findViewById<View>(id).performClick()
    // The extra 800 ms lets the new tab load its list.
    idleFor(800)
}

/** The rows the server list shows, all laid out: "label", then " · ping" when shown, then "+" when the icon is activated (header expanded or server a favorite). */
fun MainActivity.serverRows(): List<String> {
    val list = findViewById<RecyclerView>(R.id.recyclerServers)
    // A large exact size makes every row lay out, not only those that fit the default window.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 8000)
    return (0 until list.childCount).map {
        val row = ItemServerBinding.bind(list.getChildAt(it))
        row.textLocation.text.toString() + (if (row.textPing.isVisible) " · ${row.textPing.text}" else "") +
            (if (row.imageIcon.isActivated) "+" else "")
    }
}

/** Taps the row labelled [label] (waiting for it to show), or its star/arrow icon. */
fun MainActivity.tapServerRow(label: String, icon: Boolean = false) {
    // The wait matches by prefix because of the ping and "+" suffixes; the match below must be
    // exact on the label.
    idleUntil { serverRows().any { it.startsWith(label) } }
    val list = findViewById<RecyclerView>(R.id.recyclerServers)
    val row = (0 until list.childCount).map { ItemServerBinding.bind(list.getChildAt(it)) }
        .first { it.textLocation.text.toString() == label }
    (if (icon) row.imageIcon else row.root).performClick()
    // The 600 ms lets any expand, navigation or list update finish.
    idleFor(600)
}

/** Texts of the snackbars now on screen. */
fun MainActivity.snackbarTexts(): List<String> {
    // Expects snackbars as direct children of the content view's first child.
    val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    return (0 until root.childCount).mapNotNull { root.getChildAt(it) as? Snackbar.SnackbarLayout }
        .map { it.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString() }
}

/**
 * Room refuses queries on the main thread by default, so disk work runs on the IO dispatcher.
 */
fun <T> onDisk(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** Waits (up to 5 s) for [actual] to give [expected], then asserts it. */
fun <T> assertSoon(expected: T, actual: () -> T) {
    // The idleUntil result is ignored; the assertion then reports the actual value when the wait
    // timed out.
    idleUntil { actual() == expected }
    org.junit.Assert.assertEquals(expected, actual())
}
