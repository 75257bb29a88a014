package com.dalreria.salesTools.app.old.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps content above the soft keyboard: while it shows, the content view gets a bottom padding
 * of the keyboard's height, and keyboardVisiable tells whether it shows.
 */
class KeyboardPatch(private val activity: Activity, private val contentView: View?) {
    var keyboardVisiable = false
    private val decorView: View = activity.window.decorView
    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        decorView.getWindowVisibleDisplayFrame(r)
        val diff = decorView.height - r.bottom
        keyboardVisiable = diff > decorView.height / 5
        contentView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, if (keyboardVisiable) diff else 0) }
    }

    fun enable() {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
}
