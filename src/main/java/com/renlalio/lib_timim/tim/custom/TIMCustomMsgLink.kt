package com.renlalio.lib_timim.tim.custom

/** A profile link card (type 4). */
class TIMCustomMsgLink : TIMCustomMsgBase() {
    var userNickName: String? = null
    var userID: String? = null
    var userDec: String? = null
    var userAvatar: String? = null
}
