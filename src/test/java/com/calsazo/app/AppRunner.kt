package com.calsazo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -B -q test -Dtest=AppRunner`; the normal test run leaves it
 * out): TestCalsaZoApp starts the stand-in API server on a free loopback port and points
 * CalsaZoApp at it; MainActivity then starts on its first screen, whose visible texts are printed
 * and whose picture is written to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner {
    @Test
    fun run() {
        println("CalsaZo API stand-in at ${TestCalsaZoApp.stub.baseUrl()}")
        // setup() runs create, start, resume and visible, so the first screen is laid out before
        // it is drawn.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleFor(500)
        val activity = controller.get()
        println("First screen: ${activity.currentFragment()?.javaClass?.simpleName}")
        activity.visibleTexts().forEach { println("  $it") }

        val decor = activity.window.decorView
        // Needs a laid-out decor view: a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // Relative to the working directory; if target does not exist there, outputStream throws.
        val png = File("target/screenshot.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath} (${bitmap.width}x${bitmap.height})")

        // The activity is torn down before the stub server stops, so it makes no calls to a closed
        // server.
        controller.pause().stop().destroy()
        TestCalsaZoApp.stub.stop()
    }
}
