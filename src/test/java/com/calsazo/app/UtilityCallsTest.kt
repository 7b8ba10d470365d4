/*
 * These tests check small helpers directly against values worked out by hand: country pin
 * coordinates and pin placement on a scaled map, byte size formatting, the OpenConnect state
 * broadcast, a read-only map builder and reading a layout id from a class annotation.
 * OpenConnectStatus holds static state, so its test first sets a known state before it adds
 * listeners.
 */
package com.calsazo.app

import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import app.openconnect.core.OpenConnectEngine
import app.openconnect.core.OpenConnectStatus
import com.calsazo.app.data.MapBackport.ofPairs
import com.calsazo.app.ui.connection.CountryCoordinates
import com.calsazo.app.ui.connection.MapPinOverlay
import com.dalvovan.android.components.AnnotationParser
import com.dalvovan.android.components.ContentLayout
import com.dalvovan.android.utils.ConnectionTools.bytesToSize
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The utility calls. */
@RunWith(RobolectricTestRunner::class)
class UtilityCallsTest {
    /**
     * One class carries layout id 42 and one carries none, to cover both outcomes of the
     * annotation lookup.
     */
    @ContentLayout(42) private class Annotated
    private class NotAnnotated

    @Test
    fun countryCoordinatesIgnoreCaseAndKnowNoOtherCodes() {
        assertEquals(CountryCoordinates.Coordinate(476, 117), CountryCoordinates.getCoordinates("de"))
        // Lowercase "de" still matches, while an unknown code, an empty string and a three-letter
        // code all give null.
        for (code in listOf("ZZ", "", "DEU")) assertNull(CountryCoordinates.getCoordinates(code))
    }

    @Test
    fun showPinPutsThePinTipOnTheCountryOnceLaidOut() {
        val context = RuntimeEnvironment.getApplication()
        val map = ImageView(context).apply {
            // The drawable's own size is 900 by 544, so with the 2x scale below the map view is
            // laid out at 1800 by 1088.
            setImageDrawable(GradientDrawable().apply { setSize(900, 544) })
            scaleType = ImageView.ScaleType.MATRIX
            // A map point (x, y) is drawn at (2x + 10, 2y + 20).
            imageMatrix = Matrix().apply { setScale(2f, 2f); postTranslate(10f, 20f) }
        }
        val pin = ImageView(context).apply { visibility = View.GONE; layout(0, 0, 40, 60) }

        // An unknown country returns false and leaves the pin hidden.
        assertFalse(MapPinOverlay.showPin(map, pin, "ZZ"))
        assertEquals(View.GONE, pin.visibility)

        // not laid out yet: placed on the map's first layout. DE (476, 117), scaled 2, moved (10, 20)
        assertTrue(MapPinOverlay.showPin(map, pin, "DE"))
        assertEquals(View.GONE, pin.visibility)
        map.layout(0, 0, 1800, 1088)
        map.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.VISIBLE, pin.visibility)
        // 476 * 2 + 10 = 962, less half the 40 px pin width gives 942, so the pin is centred
        // horizontally on the point.
        assertEquals(476 * 2 + 10 - 20f, pin.translationX)
        // 117 * 2 + 20 = 254, less the full 60 px pin height gives 194, so the bottom tip of the
        // pin sits on the point.
        assertEquals(117 * 2 + 20 - 60f, pin.translationY)

        // map laid out, pin not yet: shown at once, placed on the pin's first layout
        val newPin = ImageView(context)
        // Lowercase "us" works here too, and the map is already laid out, so the pin becomes
        // visible at once.
        assertTrue(MapPinOverlay.showPin(map, newPin, "us"))
        assertEquals(View.VISIBLE, newPin.visibility)
        newPin.layout(0, 0, 40, 60)
        newPin.viewTreeObserver.dispatchOnGlobalLayout()
        // For US (210, 159): X is 420 + 10 - 20 = 410 and Y is 318 + 20 - 60 = 278.
        assertEquals(210 * 2 + 10 - 20f, newPin.translationX)
        assertEquals(159 * 2 + 20 - 60f, newPin.translationY)
    }

    @Test
    fun bytesToSizePicksTheUnitAboveOne() {
        // Forces a dot as the decimal separator in the formatted strings.
        Locale.setDefault(Locale.US)
        val k = 1024L
        // A value moves up to the next unit only when it is above one of that unit: exactly 1024
        // stays "1024.00 B", while 1025 gives 1.0009, which rounds to "1.00 KB".
        assertEquals(listOf("0.00 B", "1024.00 B", "1.00 KB", "1.50 KB", "1024.00 KB", "1.50 MB", "1.50 GB", "1.50 TB"),
            listOf(0, k, k + 1, k * 3 / 2, k * k, k * k * 3 / 2, k * k * k * 3 / 2, k * k * k * k * 3 / 2).map { bytesToSize(it) })
    }

    @Test
    fun openConnectStatusReplaysOnlyAKnownStateAndKeepsTheErrorFlagOnlyThroughDisconnected() {
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()
        // A listener added after state 0 receives nothing, so state 0 is not replayed.
        OpenConnectStatus.updateState(0)
        OpenConnectStatus.addStateListener { first += it }
        assertEquals(emptyList<Int>(), first)
        OpenConnectStatus.updateState(OpenConnectEngine.CONNECTED)
        // This listener was added after CONNECTED and receives it at once as a replay.
        OpenConnectStatus.addStateListener { second += it }
        assertEquals(listOf(OpenConnectEngine.CONNECTED), first)
        assertEquals(listOf(OpenConnectEngine.CONNECTED), second)

        OpenConnectStatus.setIsErrorState(true)
        OpenConnectStatus.updateState(OpenConnectEngine.DISCONNECTED)
        // The error flag survives a DISCONNECTED report, and the following CONNECTING clears it.
        assertTrue(OpenConnectStatus.isIsErrorState())
        OpenConnectStatus.updateState(OpenConnectEngine.CONNECTING)
        assertFalse(OpenConnectStatus.isIsErrorState())
        assertEquals(
            listOf(OpenConnectEngine.CONNECTED, OpenConnectEngine.DISCONNECTED, OpenConnectEngine.CONNECTING),
            second
        )
    }

    @Test
    fun ofPairsGivesAReadOnlyMapAndRefusesNullsAndRepeatedKeys() {
        val map = ofPairs("a", 1, "b", 2)
        assertEquals(mapOf("a" to 1, "b" to 2), map)
        @Suppress("UNCHECKED_CAST")
        assertThrows(UnsupportedOperationException::class.java) { (map as MutableMap<Any, Any>)["c"] = 3 }
        assertThrows(IllegalArgumentException::class.java) { ofPairs("a", 1, "a", 2) }
        assertThrows(NullPointerException::class.java) { ofPairs(null, 1, "b", 2) }
        assertThrows(NullPointerException::class.java) { ofPairs("a", 1, "b", null) }
    }

    @Test
    fun annotatedLayoutIsReadFromTheClassAndMissingOneThrows() {
        assertEquals(42, AnnotationParser.getAnnotatedLayout(Annotated()))
        // A class without the annotation makes the lookup throw instead of returning a default.
        assertThrows(RuntimeException::class.java) { AnnotationParser.getAnnotatedLayout(NotAnnotated()) }
    }
}
