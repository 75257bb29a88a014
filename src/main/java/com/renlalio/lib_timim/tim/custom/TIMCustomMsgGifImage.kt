package com.renlalio.lib_timim.tim.custom

/** A GIF face (type 2): faceDec names assets/gif/<faceDec>.gif of face group groupId. */
class TIMCustomMsgGifImage : TIMCustomMsgBase() {
    var faceDec: String? = null
    var groupId: Int = 0
}
