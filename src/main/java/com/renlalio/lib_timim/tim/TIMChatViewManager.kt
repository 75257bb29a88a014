/*
 * Builds chat messages and sends them through a ChatView: images go out as image messages, while
 * profile links and animated faces go out as custom messages. A custom message's payload is the
 * Gson JSON of a small object whose numeric type field tells TIMCustomMessageDraw how to draw it.
 */
package com.renlalio.lib_timim.tim

import android.net.Uri

import com.google.gson.Gson
import com.tencent.qcloud.tuikit.tuichat.component.face.Gif
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil
import com.renlalio.lib_timim.tim.custom.TIMCustomMsgGifImage
import com.renlalio.lib_timim.tim.custom.TIMCustomMsgLink

import kotlin.jvm.JvmStatic

object TIMChatViewManager {
    fun sendImage(root: ChatView, imagePath: Uri) {
        val info = ChatMessageInfoUtil.buildImageMessage(imagePath, true)
        root.sendMessage(info, false)
    }

    @JvmStatic
    fun sendLink(
        root: ChatView,
        userNickName: String?,
        userID: String?,
        userDec: String?,
        userAvatar: String?
    ) {
        val timCustomMsgLink = TIMCustomMsgLink()
        // Type 4 is the value TIMCustomMessageDraw reads back to draw a profile link card, so the
        // two numbers must stay in step.
        timCustomMsgLink.type = 4
        timCustomMsgLink.userNickName = userNickName
        timCustomMsgLink.userID = userID
        timCustomMsgLink.userDec = userDec
        timCustomMsgLink.userAvatar = userAvatar
        val json: String = Gson().toJson(timCustomMsgLink)//发出去的数据
        val info = ChatMessageInfoUtil.buildCustomMessage(json, null, null)
        root.sendMessage(info, false)
    }

    /**
     * 发送自定义动画图片
     */
    @JvmStatic
    fun sendCustomGifImage(root: ChatView, gif: Gif) {
        val image = TIMCustomMsgGifImage()
        // Type 2 selects the animated face branch when drawn, and faceDec becomes the name of the
        // GIF asset file.
        image.type = 2
        image.faceDec = gif.desc
        image.groupId = 1
        val json: String = Gson().toJson(image)
        val info = ChatMessageInfoUtil.buildCustomMessage(json, null, null)
        root.sendMessage(info, false)
    }

}
