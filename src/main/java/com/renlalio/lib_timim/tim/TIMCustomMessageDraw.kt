/*
 * Draws custom chat messages into the message list. For each item, onDraw takes the JSON payload
 * from the message's customData or, when that is empty, from the raw bytes of the underlying
 * custom element. It then reads the payload's type and inflates a view for it: type 4 becomes a
 * profile link card with avatar, name and description, and type 2 becomes an animated face loaded
 * from the app's assets. These numbers match the ones TIMChatViewManager writes. A
 * CustomMsgClickListener set with setOnMsgClickListener receives taps on link cards.
 */
package com.renlalio.lib_timim.tim

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.ICustomMessageViewGroup
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.IOnCustomMessageDrawListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageCustomHolder
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.renlalio.lib_timim.R
import com.renlalio.lib_timim.tim.custom.TIMCustomMsgBase
import com.renlalio.lib_timim.tim.custom.TIMCustomMsgGifImage
import com.renlalio.lib_timim.tim.custom.TIMCustomMsgLink
import com.renlalio.lib_timim.tim.interfaces.CustomMsgClickListener

import kotlin.text.Charsets

import org.prinolor.android.utils.RxDataTool

class TIMCustomMessageDraw(context: Context) : IOnCustomMessageDrawListener {
    private var mContext = context
    /**
     * The listener is read when a card is tapped, not when it is drawn, so setting it later still
     * affects cards already drawn.
     */
    private var listener: CustomMsgClickListener? = null

    override fun onDraw(parent: ICustomMessageViewGroup?, info: MessageInfo?, position: Int) {
        // The cast assumes the list passes a MessageCustomHolder; any other holder type throws
        // ClassCastException.
        val holder = parent as MessageCustomHolder
        var data: String? = null
        // 1.获取自定义消息的 data 字段
        if (!TextUtils.isEmpty(info?.customData)) {
            data = info?.customData.toString()
        } else {
            // Fallback when customData is empty: the payload is the custom element's bytes decoded
            // as UTF-8, and info is assumed non-null here.
            val v2TIMCustomElem = info!!.timMessage.customElem
            val byteData = v2TIMCustomElem.data
            data = String(byteData!!, Charsets.UTF_8)
        }
        // This first parse only reads the shared type field; below, the payload is parsed again
        // into the concrete class for that type.
        val customMsgBase = Gson().fromJson<TIMCustomMsgBase>(data, TIMCustomMsgBase::class.java)
        // Types other than 4 and 2 add no content view, but the bubble background is still cleared
        // below.
        when (customMsgBase.type) {
            4 -> {
                val timCustomMsgLink = Gson().fromJson(data, TIMCustomMsgLink::class.java)
                val view4 = LayoutInflater.from(mContext).inflate(R.layout.view_custom_msg_link, null, false)
                val tvTitle = view4.findViewById<TextView>(R.id.tvTitle)
                val tvDes = view4.findViewById<TextView>(R.id.tvDes)
                val ivAvatar = view4.findViewById<ImageView>(R.id.ivAvatar)
                if (timCustomMsgLink != null) {
                    ImageLoaderManager.loadImage(timCustomMsgLink.userAvatar, ivAvatar)
                    // The title is the nickname followed by a fixed suffix, and a blank
                    // description falls back to a fixed text.
                    tvTitle.text = timCustomMsgLink.userNickName + "的个人主页"
                    tvDes.text = if (RxDataTool.isNullString(timCustomMsgLink.userDec)) "看看Ta分享的好东西" else timCustomMsgLink.userDec
                }
                view4.setOnClickListener(View.OnClickListener { v: View? ->
                    if (listener != null) {
                        // Passes the type, the message and the parsed link, so the listener does
                        // not need to parse the payload again.
                        listener!!.onClick(4, info, timCustomMsgLink, v!!)
                    }
                })
                holder.addMessageContentView(view4)
            }

            2 -> {
                val timCustomMsgImage = Gson().fromJson(data, TIMCustomMsgGifImage::class.java)
                val view2 = LayoutInflater.from(mContext).inflate(R.layout.view_custom_msg_gif_image, null, false)
                val imageView = view2.findViewById<View>(R.id.iv_gift_icon) as ImageView
                val url = "file:///android_asset/gif/${timCustomMsgImage?.faceDec}.gif"
                // The GIF is sized from 81 dp converted to pixels for the current screen.
                GlideEngine.loadGifImage(mContext, ScreenUtil.getPxByDp(81f), imageView, url)
                holder.addMessageContentView(view2)
            }
        }
        // Removes the default bubble background, so the custom view is shown on its own.
        holder.msgContentFrame.background = null
    }

    fun setOnMsgClickListener(l: CustomMsgClickListener?) {
        listener = l
    }
}
