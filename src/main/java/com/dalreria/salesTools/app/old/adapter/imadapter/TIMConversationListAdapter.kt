/*
 * Binds a list of conversation infos to RecyclerView rows. setDataSource swaps in the whole list
 * and redraws every row. onCreateViewHolder inflates each row into a TIMConversationCommonHolder,
 * and onBindViewHolder lets the holder lay out its conversation and hooks a tap to the stored
 * listener. The listener may be set before or after the data, and a tap with no listener does
 * nothing.
 */
package com.dalreria.salesTools.app.old.adapter.imadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.dynatown.old.R
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationBaseHolder
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListLayout

/**
 * The IM conversation list: one TIMConversationCommonHolder row per conversation; a tap goes to the item click listener.
 */
class TIMConversationListAdapter : RecyclerView.Adapter<ConversationBaseHolder>() {
    private var dataSource: List<ConversationInfo> = emptyList()
    private var onItemClickListener: ConversationListLayout.OnItemClickListener? = null

    fun setDataSource(list: List<ConversationInfo>) {
        dataSource = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ConversationListLayout.OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = dataSource.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationBaseHolder =
        TIMConversationCommonHolder(LayoutInflater.from(parent.context).inflate(R.layout.yjsales_item_im_conversation, parent, false))

    override fun onBindViewHolder(holder: ConversationBaseHolder, position: Int) {
        val info = dataSource[position]
        holder.layoutViews(info, position)
        // The position is read when the row is tapped, not when it is bound. The conversation
        // passed along is the one this row was bound to.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition, info) }
    }
}
