package com.calsazo.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calsazo.app.R
import com.calsazo.app.util.ContentUtils

/**
 * One dot per page of the attached ViewPager2; the current page's dot is drawn in the theme's
 * primary color and the others in a dimmer version of it.
 */
class InkPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dotDiameter = 8 * resources.displayMetrics.density
    private val dotGap = 8 * resources.displayMetrics.density

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContentUtils.getThemeColor(context, R.attr.colorPrimary)
    }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.setAlphaComponent(selectedPaint.color, UNSELECTED_ALPHA)
    }

    /** Index of the page whose dot is marked. */
    var selectedPage = 0
        private set

    /** Number of dots, the item count of the pager's adapter. */
    var pageCount = 0
        private set

    private var observedAdapter: RecyclerView.Adapter<*>? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            refresh(position)
        }
    }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
    }

    var viewPager: ViewPager2? = null
        set(value) {
            field?.unregisterOnPageChangeCallback(pageChangeCallback)
            observedAdapter?.unregisterAdapterDataObserver(adapterObserver)
            observedAdapter = null
            field = value
            if (value != null) {
                value.registerOnPageChangeCallback(pageChangeCallback)
                observedAdapter = value.adapter?.also { it.registerAdapterDataObserver(adapterObserver) }
            }
            refresh()
        }

    private fun refresh(position: Int? = null) {
        val pager = viewPager
        val count = pager?.adapter?.itemCount ?: 0
        val selected = if (count == 0) 0 else (position ?: pager!!.currentItem).coerceIn(0, count - 1)
        if (count != pageCount) {
            pageCount = count
            requestLayout()
        }
        selectedPage = selected
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dotsWidth = if (pageCount > 0) pageCount * dotDiameter + (pageCount - 1) * dotGap else 0f
        val desiredWidth = paddingLeft + paddingRight + dotsWidth.toInt()
        val desiredHeight = paddingTop + paddingBottom + dotDiameter.toInt()
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount == 0) {
            return
        }
        val radius = dotDiameter / 2
        val dotsWidth = pageCount * dotDiameter + (pageCount - 1) * dotGap
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val startX = paddingLeft + (contentWidth - dotsWidth) / 2 + radius
        val centerY = paddingTop + contentHeight / 2f
        for (i in 0 until pageCount) {
            val cx = startX + i * (dotDiameter + dotGap)
            canvas.drawCircle(cx, centerY, radius, if (i == selectedPage) selectedPaint else unselectedPaint)
        }
    }

    private companion object {
        const val UNSELECTED_ALPHA = 0x55
    }
}
