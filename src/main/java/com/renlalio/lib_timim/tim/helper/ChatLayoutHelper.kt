/*
 * Applies a fixed look to a chat view and swaps in its input panels. setChatLayout stores the view
 * and at once runs the four style steps in order. Each step reaches the stored view's message or
 * input layout through safe calls, so a missing layout skips that step's settings. The replaced
 * more panel reports its clicks to the listener given in the constructor. Gif taps in the replaced
 * face panel go to TIMChatViewManager.sendCustomGifImage.
 */
package com.renlalio.lib_timim.tim.helper

import android.content.Context

import androidx.core.content.ContextCompat

import com.dalreria.broker.app.message.tim.interfaces.TimInputItemClickedListener
import com.tencent.qcloud.tuikit.tuichat.component.face.Gif
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView
import com.renlalio.lib_timim.R
import com.renlalio.lib_timim.tim.TIMChatViewManager
import com.renlalio.lib_timim.tim.TIMCustomInputFragment
import com.renlalio.lib_timim.tim.face.FaceFragment
import com.renlalio.lib_timim.tim.interfaces.OnGifClickListener

/**
 * 聊天界面样式配置
 *
 */
class ChatLayoutHelper(
    private val mContext: Context,
    private val timInputItemClickedListener: TimInputItemClickedListener
) {

    /**
     * This stays null until setChatLayout is called. The gif listener reads it again on every tap.
     */
    private var chatLayout: ChatView? = null

    /**
     * Each call restyles the given view and builds new input panels, then returns this for
     * chaining.
     */
    fun setChatLayout(chatLayout: ChatView): ChatLayoutHelper {
        this.chatLayout = chatLayout
        customizeChatLayout()
        return this
    }

    private fun customizeChatLayout() {
        setAvatarStyle()
        setBubbleStyle()
        setTimeStyle()
        setMoreStyle()
    }

    /**
     * 设置头像样式
     */
    private fun setAvatarStyle() {
        //消息布局
        val messageLayout = chatLayout?.messageLayout
        messageLayout?.background = ContextCompat.getDrawable(mContext, R.color.color_F0F0F0)
        //头像样式
        messageLayout?.avatarRadius = 90 * 4
        // Both size entries evaluate to 10 * 4 = 40, and the radius above evaluates to 90 * 4 =
        // 360.
        messageLayout?.setAvatarSize(intArrayOf(10 * 4, 10 * 4))
    }

    /**
     * 设置气泡样式
     */
    private fun setBubbleStyle() {
        val messageLayout = chatLayout?.messageLayout
        // Sent and received bubbles use the same drawable, and below both sides get the same text
        // color.
        messageLayout?.setLeftBubble(ContextCompat.getDrawable(mContext, R.drawable.bg_ffffff_3))
        messageLayout?.setRightBubble(ContextCompat.getDrawable(mContext, R.drawable.bg_ffffff_3))
        messageLayout?.chatContextFontSize = 14
        messageLayout?.setRightChatContentFontColor(ContextCompat.getColor(mContext, R.color.color_323232))
        messageLayout?.setLeftChatContentFontColor(ContextCompat.getColor(mContext, R.color.color_323232))
    }

    /**
     * 设置时间
     */
    private fun setTimeStyle() {
        val messageLayout = chatLayout?.messageLayout
        // Time text and tip text both use a size of 13 - 2 = 11 and the same gray color.
        messageLayout?.chatTimeFontSize = 13 - 2
        messageLayout?.setChatTimeFontColor(ContextCompat.getColor(mContext, R.color.color_BFBFBF))
        messageLayout?.setTipsMessageFontSize(13 - 2)
        messageLayout?.setTipsMessageFontColor(ContextCompat.getColor(mContext, R.color.color_BFBFBF))
    }


    /**
     * 设置更多样式
     */
    private fun setMoreStyle() {
        //输入框布局
        val inputLayout = chatLayout?.inputLayout
        val timCustomInputFragment = TIMCustomInputFragment()
        inputLayout?.replaceMoreInput(timCustomInputFragment)
        timCustomInputFragment.setItemClickedListener(timInputItemClickedListener )
        val timFaceFragment = FaceFragment()
        inputLayout?.replaceFaceMoreInput(timFaceFragment)
        timFaceFragment.setGifClickListener(object :OnGifClickListener{
            override fun onCustomGifClick(gif: Gif?) {
                // Nothing is sent when no chat view is set or no gif is given.
                if (gif == null) return
                // The chat view is looked up at tap time, so the gif goes to the view that was set
                // most recently.
                chatLayout?.let { TIMChatViewManager.sendCustomGifImage(it, gif) }
            }

        })

    }




}
