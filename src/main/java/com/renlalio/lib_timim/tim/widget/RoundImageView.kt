/*
 * Image view that clips its drawing to an oval outline matching its size, which is a circle for a
 * square view.
 */
package com.renlalio.lib_timim.tim.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image view clipped to a circle (avatars). */
class RoundImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's width and height at the time the outline is built.
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }
}
