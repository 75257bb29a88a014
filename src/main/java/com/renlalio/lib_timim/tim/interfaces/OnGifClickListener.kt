/*
 * Receives the gif a user taps, which may be null.
 */
package com.renlalio.lib_timim.tim.interfaces

import com.tencent.qcloud.tuikit.tuichat.component.face.Gif

interface OnGifClickListener {
    fun onCustomGifClick(gif: Gif?)

}
