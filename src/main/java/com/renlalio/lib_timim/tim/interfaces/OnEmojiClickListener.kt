/*
 * Callbacks for picking an emoji and for a separate delete action.
 */
package com.renlalio.lib_timim.tim.interfaces

import com.tencent.qcloud.tuikit.tuichat.component.face.Emoji

interface OnEmojiClickListener {
    fun onEmojiClick(emoji: Emoji)
    fun onEmojiDelete()

}
