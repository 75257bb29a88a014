package com.dalreria.salesTools.app.old.utils

/** Durations as clock text. */
object TimeUtil {
    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    @JvmStatic
    fun secToTime(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        val m = s % 3600 / 60
        return if (h > 0) String.format("%02d:%02d:%02d", h, m, s % 60) else String.format("%02d:%02d", m, s % 60)
    }
}
