package com.renlalio.lib_timim.tim.interfaces

import android.view.View

import com.dalreria.broker.app.message.tim.interfaces.TimInputItemClickedListener
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener

/**
 * 点击回调
 */
interface TimChatClickedListener :
    TimInputItemClickedListener, OnItemLongClickListener, CustomMsgClickListener {


    /**
     * 返回
     */
    fun onBackClick(view: View)

    /**
     * 更多点击
     */
    fun onMoreClick(view: View, toUserCID: String)

    /**
     * 关注点击
     */
    fun onAttentionClick(view: View)


    /**
     * 通话点击
     */
    fun onCallClick(view: View)


}
