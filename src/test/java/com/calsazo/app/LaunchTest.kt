/*
 * Checks first launch under Robolectric. Next steps the intro pager and its indicator through
 * three pages, and the last Next opens StartFragment. A second MainActivity built in the same test
 * then opens straight on StartFragment. This shows that getting past the intro is remembered
 * beyond the activity that showed it.
 */
package com.calsazo.app

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.calsazo.app.ui.intro.IntroPagerFragment
import com.calsazo.app.ui.start.StartFragment
import com.calsazo.app.ui.widget.InkPageIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /** Three pages with their indicator, Next through them, then the start screen; a restart skips the intro. */
    @Test
    fun introPagesLeadToStartAndRestartSkipsIntro() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor()
        assertTrue(activity.currentFragment() is IntroPagerFragment)
        assertEquals(listOf(activity.getString(R.string.intro_heading1), activity.getString(R.string.intro_text1),
            activity.getString(R.string.button_next)), activity.visibleTexts())
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val indicator = activity.findViewById<InkPageIndicator>(R.id.pageIndicator)
        // The indicator is sized to the pager's three pages.
        assertEquals(3, indicator.pageCount)
        for (page in 1..2) {
            activity.findViewById<View>(R.id.buttonNext).performClick()
            idleFor()
            // Pager and indicator must move together on each Next.
            assertEquals(page, pager.currentItem)
            assertEquals(page, indicator.selectedPage)
        }
        assertTrue(activity.getString(R.string.intro_heading3) in activity.visibleTexts())
        activity.findViewById<View>(R.id.buttonNext).performClick()
        assertTrue(idleUntil { activity.currentFragment() is StartFragment })

        // Only the first activity ends, so the second reads the state the first left behind.
        activity.finish()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor()
        assertTrue(again.currentFragment() is StartFragment)
    }
}
