package com.renlalio.lib_timim.tim.interfaces

import android.view.View

import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo
import com.renlalio.lib_timim.tim.custom.TIMCustomMsgBase

/**
 * 自定义消息点击
 */
interface CustomMsgClickListener {
    /**
     * 点击（带消息信息）
     */
    fun onClick(type: Int, info: MessageInfo?, data: TIMCustomMsgBase?, view: View?)

    /**
     * 点击
     */
    fun onClick(type:Int,isSelf: Boolean, data: TIMCustomMsgBase?, view: View?)

    /**
     * 长按监听
     */
    fun onLongClick(view: View?, messageInfo: MessageInfo?)
}
