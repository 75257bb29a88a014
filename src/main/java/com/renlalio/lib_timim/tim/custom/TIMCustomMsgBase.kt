package com.renlalio.lib_timim.tim.custom

/**
 * The JSON body of a custom message; type tells which kind (2 GIF face, 4 profile link card).
 */
open class TIMCustomMsgBase {
    var type: Int = 0
}
