package com.dalreria.salesTools.app.old.utils

import android.app.Activity
import android.os.Build

/** Whether the screen has a display cutout (notch) that the landscape pages pad for. */
object NotchInScreenUtil {
    @JvmStatic
    fun hasNotchScreen(activity: Activity?): Boolean {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return activity.window.decorView.rootWindowInsets?.displayCutout != null
    }
}
