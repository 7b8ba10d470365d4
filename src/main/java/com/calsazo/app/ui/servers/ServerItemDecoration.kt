package com.calsazo.app.ui.servers

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calsazo.app.R

/**
 * Indents the servers listed under a country header by decorStartMargin on the start side.
 */
class ServerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val startMargin = context.resources.getDimensionPixelSize(R.dimen.decorStartMargin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? ServerAdapter ?: return
        // NO_POSITION (-1, a row being removed) is passed on; the adapter keeps such rows indented.
        val position = parent.getChildAdapterPosition(view)
        if (position >= adapter.itemCount || !adapter.isSecondLevelItem(position)) {
            return
        }
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.right = startMargin
        } else {
            outRect.left = startMargin
        }
    }
}
