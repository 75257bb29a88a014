/*
 * Shows an emoji picker: a seven-column grid of every emoji from FaceManager, with a header of
 * saved recently used emojis when any exist. initView runs once the view exists. It reads the
 * saved history, builds the optional recent grid, then wires the main grid with that header and a
 * title. A pick in the main grid goes first to the listener from setEmojiClickListener, then to
 * insertToRecentList. That method reorders the recent list, refreshes the recent grid if it was
 * built, and saves the list under the same key it was loaded from.
 */
package com.renlalio.lib_timim.tim.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.dalreria.comm.library.ui.BaseFragment
import com.tencent.qcloud.tuikit.tuichat.component.face.Emoji
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.face.RecentEmojiManager
import com.renlalio.lib_timim.R
import com.renlalio.lib_timim.tim.adapter.EmojiAdapter
import com.renlalio.lib_timim.tim.interfaces.OnEmojiClickListener
import com.renlalio.lib_timim.tim.utils.SpaceItemDecoration

import java.io.IOException

import org.prinolor.android.utils.ForPxTp

class EmojiFaceFragment : BaseFragment() {
    private var onEmojiClickListener: OnEmojiClickListener? = null
    private lateinit var recentEmojiAdapter: EmojiAdapter
    private lateinit var emojiAdapter: EmojiAdapter
    private var recentHeaderView: View? = null
    /**
     * Starts empty and stays empty if loading the saved history throws; insertToRecentList edits
     * this same list in place.
     */
    private var recentlyEmojiList: MutableList<Emoji> = mutableListOf()

    private var emojiList : MutableList<Emoji>? = null
    /**
     * Reads and writes the history under the key recentFace, for both initView and
     * insertToRecentList.
     */
    private var recentManager: RecentEmojiManager? = null

    /**
     * While no listener is set, main-grid picks are still recorded in the history.
     */
    fun setEmojiClickListener(l: OnEmojiClickListener) {
        this.onEmojiClickListener = l
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_emoji_face
    }

    override fun initView() {
        try {
            recentManager = RecentEmojiManager.make(context)
            emojiList = FaceManager.getEmojiList()
            // The saved collection is cast straight to a mutable emoji list; a missing entry falls
            // back to a new empty list.
            recentlyEmojiList = if (recentManager?.getCollection("recentFace") != null) {
                recentManager?.getCollection("recentFace") as MutableList<Emoji>
            } else {
                mutableListOf()
            }
        }catch (e:IOException){
            e.printStackTrace()
        }catch (e:ClassNotFoundException){
            e.printStackTrace()
        }

        val inflater = LayoutInflater.from(context)
        // The recent header is built only when history exists at this moment, so emojis picked
        // later in this view do not create it.
        if (recentlyEmojiList.size != 0) {
            recentHeaderView = inflater.inflate(R.layout.view_face_grid, null)
            val titleView = recentHeaderView!!.findViewById<TextView>(R.id.tvTitle)
            val recentEmojiRecyclerView =
                recentHeaderView!!.findViewById<RecyclerView>(R.id.recyclerView)
            titleView.text = "最近使用"
            // Both grids use seven columns, so a full history of 14 entries fills exactly two
            // rows.
            recentEmojiRecyclerView.setLayoutManager(GridLayoutManager(context, 7))
            recentEmojiRecyclerView.addItemDecoration(SpaceItemDecoration(ForPxTp.dp2px(context, 20f),0,ForPxTp.dp2px(context, 10f),0,ForPxTp.dp2px(context, 10f),ForPxTp.dp2px(context, 10f),0))

            recentEmojiAdapter = EmojiAdapter(
                recentlyEmojiList)
            recentEmojiRecyclerView.setAdapter(recentEmojiAdapter)
            recentEmojiAdapter.adaperNotifyDataSetChanged()
            // Picks from the recent grid only reach the listener; they are neither reordered nor
            // saved.
            recentEmojiAdapter.setOnItemClickListener { adapter, view, position ->
                val emoji =
                    adapter.getItem(position) as Emoji
                onEmojiClickListener?.onEmojiClick(emoji)
            }
        }

        val emojiTitleView = inflater.inflate(R.layout.view_emoji_title, null)
        val tvTitle = emojiTitleView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "全部表情"

        this.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .setLayoutManager(GridLayoutManager(context, 7))
        emojiAdapter = EmojiAdapter(emojiList!!)
        // Whenever the recent header exists, it is added before the title.
        if (recentHeaderView != null){
            emojiAdapter.addHeaderView(recentHeaderView!!)
        }
        emojiAdapter.addHeaderView(tvTitle)

        // The adapter holds all its headers in one item, so the decoration skips one position.
        this.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(SpaceItemDecoration(ForPxTp.dp2px(context, 20f),0,ForPxTp.dp2px(context, 10f),0,ForPxTp.dp2px(context, 10f),ForPxTp.dp2px(context, 20f),emojiAdapter.headerLayoutCount))

        this.requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(emojiAdapter)
        emojiAdapter.adaperNotifyDataSetChanged()

        // The listener receives the emoji before the history is updated.
        emojiAdapter.setOnItemClickListener { adapter, view, position ->
            val emoji = adapter.getItem(position) as Emoji
            onEmojiClickListener?.onEmojiClick(emoji)
            insertToRecentList(emoji)
        }
    }

    /**
     * 保存表情到历史记录
     *
     */
    internal fun insertToRecentList(emoji: Emoji?) {
        // A null emoji changes nothing.
        emoji?.let {
            // 在历史表情集合中找到已有的emoji
            val target =
                recentlyEmojiList.find { it.filter == emoji.filter }
            if (target != null) {
                // 找到已有的替换到第一个
                val index: Int = recentlyEmojiList.indexOf(target)
                // 与第一个交换位置
                val temp = recentlyEmojiList[0]
                recentlyEmojiList[index] = temp
                recentlyEmojiList[0] = target
                // The recent adapter exists only if initView built the header; otherwise only the
                // list and the stored copy change.
                if (::recentEmojiAdapter.isInitialized) recentEmojiAdapter.adaperNotifyDataSetChanged()
                try {
                    recentManager!!.putCollection("recentFace", recentlyEmojiList)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Returning here skips the size cap, since a swap never changes the list's length.
                return
            }
            // A list already at 14 drops its last entry before the new emoji goes to the front, so
            // its length stays at 14.
            if (recentlyEmojiList.size >= 14) {
                recentlyEmojiList.removeAt(recentlyEmojiList.size - 1)
            }
            //插入到历史表情集合
            recentlyEmojiList.add(0, emoji)
            if (::recentEmojiAdapter.isInitialized) recentEmojiAdapter.adaperNotifyDataSetChanged()
            try {
                // Every change is saved at once; an IOException is only printed, and the in-memory
                // list keeps the change.
                recentManager!!.putCollection("recentFace", recentlyEmojiList)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }
    companion object {
        /**
         * Returns a new fragment with an empty argument Bundle; the click listener still has to be
         * set separately.
         */
        fun Instance(): EmojiFaceFragment {
            val fragment = EmojiFaceFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
