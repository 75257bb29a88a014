/*
 * Binds one row of a conversation list: avatar, title, last-message preview, time label and unread
 * badge. The row views are looked up once in init and reused, and layoutViews refills them each
 * time the holder is bound to a ConversationInfo.
 */
package com.dalreria.salesTools.app.old.adapter.imadapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationMessageInfo
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationBaseHolder
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.renlalio.lib_timim.tim.utils.TimeUtil
import com.renlalio.lib_timim.tim.widget.RoundImageView

class TIMConversationCommonHolder(itemView: View?) : ConversationBaseHolder(itemView) {
  private val ivAvatar: RoundImageView
  private val tvName: TextView
  private val tvContent: TextView
  private val tvTime: TextView
  private val tvNum: TextView
  private val ivUserTarget: ImageView

  override fun layoutViews(conversationInfo: ConversationInfo, position: Int) {
    ImageLoaderManager.loadImage(conversationInfo.conversation.faceUrl, R.mipmap.yjsales_header_placeholder, R.mipmap.yjsales_header_placeholder, ivAvatar)
    tvName.text = conversationInfo.title
    val lastMessage: ConversationMessageInfo = conversationInfo.lastMessage
    // 275: the last message was revoked
    if (lastMessage.status == 275) {
      // The replacement text is written into extra on the message object itself. The change stays
      // on that ConversationMessageInfo, and the preview below reads it from there.
      lastMessage.extra = if(lastMessage.isSelf) "您撤回了一条消息" else "对方撤回了一条消息"
    }
    tvContent.text = lastMessage.extra.toString()
    // Re-processes the preview text that was just set through FaceManager, so emoji markup in it
    // is rendered.
    FaceManager.handlerEmojiText(tvContent, tvContent.text.toString(), true)
    // msgTime is treated as seconds and scaled to milliseconds for the label helper.
    tvTime.text = TimeUtil.onlineTimeLabelNew(lastMessage.msgTime*1000)
    if (conversationInfo.unRead > 0) {
      tvNum.visibility = View.VISIBLE
      // Counts above 99 are capped: 150 unread shows "99+", while 99 shows "99".
      if (conversationInfo.unRead > 99) {
        tvNum.text = "99+"
      } else {
        tvNum.text = "" + conversationInfo.unRead
      }
    } else {
      tvNum.visibility = View.GONE
    }
  }

  init {
    ivAvatar = rootView.findViewById(R.id.ivAvatar)
    tvName = rootView.findViewById(R.id.tvName)
    tvContent = rootView.findViewById(R.id.tvContent)
    tvTime = rootView.findViewById(R.id.tvTime)
    tvNum = rootView.findViewById(R.id.tvNum)
    ivUserTarget = rootView.findViewById(R.id.ivUserTarget)
  }
}
