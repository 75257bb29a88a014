/*
 * Sizes each grid cell's gaps from the drawable's intrinsic size and paints the drawable into
 * them. getItemOffsets reserves the room, and onDraw then paints a strip below and a strip right
 * of every child laid out, so both read the same drawable and must stay in step.
 */
package com.dalreria.salesTools.app.old.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A divider drawable right of and below each grid cell, plus space px around it. */
class MyDividerGridItemDecoration(context: Context, drawableRes: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    /**
     * The !! makes construction throw if the drawable resource cannot be loaded.
     */
    private val divider = ContextCompat.getDrawable(context, drawableRes)!!

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A non-grid layout manager counts as one column, so every item is treated as last in its
        // row.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // With 3 columns, positions 2, 5 and 8 are last; a child with no adapter position (-1)
        // gives 0 and also counts as last.
        val lastColumn = (parent.getChildAdapterPosition(view) + 1) % spanCount == 0
        // With space 8 and a 2×2 divider, a middle cell gets (8, 8, 10, 10) and a last-column cell
        // gets (8, 8, 8, 10).
        outRect.set(space, space, if (lastColumn) space else space + divider.intrinsicWidth, space + divider.intrinsicHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The bottom strip runs one divider width past the right edge, so it meets the right
            // strip at the corner.
            divider.setBounds(child.left, child.bottom, child.right + divider.intrinsicWidth, child.bottom + divider.intrinsicHeight)
            divider.draw(c)
            divider.setBounds(child.right, child.top, child.right + divider.intrinsicWidth, child.bottom)
            divider.draw(c)
        }
    }
}
