/*
 * Fragment that builds a two-page ViewPager2 of emoji and GIF pages and wires their taps to the
 * chat input held by BaseInputFragment. Emoji taps edit the input text directly. GIF taps are
 * forwarded unchanged to the listener set with setGifClickListener, and a GIF tap before any
 * listener is set is dropped.
 */
package com.renlalio.lib_timim.tim.face

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.renlalio.lib_timim.R
import com.renlalio.lib_timim.tim.adapter.ViewPagerFragmentStateAdapter
import com.renlalio.lib_timim.tim.interfaces.OnEmojiClickListener
import com.renlalio.lib_timim.tim.interfaces.OnGifClickListener
import com.tencent.qcloud.tuicore.util.SoftKeyBoardUtil
import com.tencent.qcloud.tuikit.tuichat.component.face.Emoji
import com.tencent.qcloud.tuikit.tuichat.component.face.Gif
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.BaseInputFragment

/**
 * The chat's face panel: the emoji page (a tap types the emoji into the input) and the GIF page (a tap goes to the
 * GIF listener, which sends it), switched by the two tabs.
 */
class FaceFragment : BaseInputFragment() {
    private var gifClickListener: OnGifClickListener? = null

    fun setGifClickListener(l: OnGifClickListener) {
        gifClickListener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_face, container, false)
        // The panel is sized to the soft keyboard height reported by SoftKeyBoardUtil.
        view.layoutParams.height = SoftKeyBoardUtil.getSoftKeyBoardHeight()
        val emojiFragment = EmojiFaceFragment.Instance()
        emojiFragment.setEmojiClickListener(object : OnEmojiClickListener {
            override fun onEmojiClick(emoji: Emoji) {
                val input = inputView.inputText
                // Inserts at the cursor. selectionStart is -1 when the field has no selection, and
                // coerceAtLeast(0) then inserts at the start.
                input.text.insert(input.selectionStart.coerceAtLeast(0), emoji.filter)
            }

            override fun onEmojiDelete() {
                // Deletes by sending a DEL key down, so the input removes the character before the
                // cursor as the keyboard would.
                inputView.inputText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
        })
        val gifFragment = GifFaceFragment()
        gifFragment.setGifClickListener(object : OnGifClickListener {
            override fun onCustomGifClick(gif: Gif?) {
                gifClickListener?.onCustomGifClick(gif)
            }
        })
        val pager = view.findViewById<ViewPager2>(R.id.vpFace)
        pager.adapter = ViewPagerFragmentStateAdapter(this, mutableListOf(emojiFragment, gifFragment))
        // The tab indexes follow the adapter list: 0 is the emoji page and 1 is the GIF page.
        view.findViewById<View>(R.id.tvEmojiTab).setOnClickListener { pager.currentItem = 0 }
        view.findViewById<View>(R.id.tvGifTab).setOnClickListener { pager.currentItem = 1 }
        return view
    }
}
