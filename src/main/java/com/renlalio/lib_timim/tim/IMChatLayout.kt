package com.renlalio.lib_timim.tim

import android.content.Context
import android.util.AttributeSet
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView

/**
 * The one-to-one chat body inside TimChatView (id imChatLayout): the chat view with its title bar, message list and
 * input.
 */
class IMChatLayout(context: Context, attrs: AttributeSet?) : ChatView(context, attrs)
