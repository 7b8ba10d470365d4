package com.calsazo.app

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.calsazo.app.ui.intro.IntroPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun firstLaunchShowsIntroPager() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val fragment: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        assertTrue(fragment is IntroPagerFragment)
        assertEquals(activity.getString(R.string.intro_heading1),
            activity.findViewById<TextView>(R.id.textHeading).text.toString())
    }
}
