/*
 * getItemOffsets leaves a gap one divider thick before every item except adapter position 0.
 * onDraw paints the drawable into that gap above each child when the orientation is 1, and left of
 * it for any other value.
 */
package com.dalreria.salesTools.app.old.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A divider drawable between the rows (orientation 1) or columns (0) of a linear list. */
class MySimpleLinearDecor(context: Context, drawableRes: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {
    /**
     * The !! makes construction throw if the drawable resource cannot be loaded.
     */
    private val divider = ContextCompat.getDrawable(context, drawableRes)!!

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first item gets no gap, so nothing is drawn before the list's start.
        if (parent.getChildAdapterPosition(view) == 0) return
        if (orientation == 1) outRect.top = divider.intrinsicHeight else outRect.left = divider.intrinsicWidth
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // This must skip the same item as getItemOffsets, or a divider would be painted over
            // the first child.
            if (parent.getChildAdapterPosition(child) == 0) continue
            if (orientation == 1) {
                // The divider fills the gap reserved above the child, from top minus the
                // drawable's height to top.
                divider.setBounds(child.left, child.top - divider.intrinsicHeight, child.right, child.top)
            } else {
                divider.setBounds(child.left - divider.intrinsicWidth, child.top, child.left, child.bottom)
            }
            divider.draw(c)
        }
    }
}
