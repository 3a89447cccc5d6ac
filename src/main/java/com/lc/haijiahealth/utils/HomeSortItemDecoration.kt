/*
 * Gives every item except position 0 a left gap of space, so gaps fall only between items; an
 * unknown position (-1) also gets 0.
 */
package com.lc.haijiahealth.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表间距：条目之间 space，上下 top/bottom
 */
class HomeSortItemDecoration(private val space: Int, private val top: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(if (position > 0) space else 0, top, 0, bottom)
    }
}
