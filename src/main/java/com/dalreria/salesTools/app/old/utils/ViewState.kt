/*
 * Resolves a status code to a colour resource through the given context, or through the view's own
 * context when that is null.
 */
package com.dalreria.salesTools.app.old.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreria.salesTools.app.dynatown.old.R

/** Colours of a customer's deal state and of a purchase-info label, by their status code. */
object ViewState {
    /**
     * The status code is the index: 0 is the no-state colour and 1 to 4 are the states.
     */
    private val colors = intArrayOf(
        R.color.yjsales_state_none, R.color.yjsales_state_1, R.color.yjsales_state_2,
        R.color.yjsales_state_3, R.color.yjsales_state_4
    )

    /**
     * Codes outside 0 to 4 fall back to index 0; for example, -1 or 7 give the no-state colour.
     */
    private fun color(status: Int, context: Context): Int =
        ContextCompat.getColor(context, colors[if (status < 0 || status >= colors.size) 0 else status])

    @JvmStatic
    fun setCustomState(status: Int, view: TextView, context: Context?) {
        view.setTextColor(color(status, context ?: view.context))
    }

    @JvmStatic
    fun setDetailState(status: Int, line: View, view: TextView, context: Context?) {
        val c = color(status, context ?: view.context)
        // The line and the label share one colour.
        line.setBackgroundColor(c)
        view.setTextColor(c)
    }
}
