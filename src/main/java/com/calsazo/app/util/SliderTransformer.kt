package com.calsazo.app.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pages slide in at half speed and fade and shrink slightly as they move away from the center;
 * nearer pages draw above farther ones, up to offscreenPageLimit pages away.
 */
class SliderTransformer(private val offscreenPageLimit: Int) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val distance = abs(position)
        page.translationZ = offscreenPageLimit - distance
        if (distance >= 1f) {
            page.alpha = 0f
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            return
        }
        page.alpha = 1f - distance
        page.translationX = -position * page.width / 2f
        val scale = 1f - SCALE_DROP * distance
        page.scaleX = scale
        page.scaleY = scale
    }

    private companion object {
        const val SCALE_DROP = 0.1f
    }
}
