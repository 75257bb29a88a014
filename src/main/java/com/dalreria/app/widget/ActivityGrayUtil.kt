/*
 * Grays out an Activity's whole window by drawing its decor view through a hardware layer whose
 * paint carries a zero-saturation color matrix. It does this only when DateUtil.getDiffDays,
 * comparing today's date string with a fixed date string, returns a positive value.
 */
package com.dalreria.app.widget

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

import org.prinolor.android.utils.DateUtil

class ActivityGrayUtil {
    companion object {
        fun setSaturation(acitivty: Activity) {
            val isGray = DateUtil.getDiffDays(DateUtil.getCurrentDateString(), "2022-12-08") > 0
            if (!isGray) {
                return
            }
            //灰色
            val paint: Paint = Paint()
            val cm: ColorMatrix = ColorMatrix()
            cm.setSaturation(0f) //设置饱和度
            paint.setColorFilter(ColorMatrixColorFilter(cm))
            // Putting the filter on the decor view's layer grays every child view at once, so each
            // view needs no filter of its own.
            acitivty.window.decorView.setLayerType(
                View.LAYER_TYPE_HARDWARE,
                paint
            )
        }

    }

}
