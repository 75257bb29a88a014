/*
 * Fills a TIMConversationListAdapter with the signed-in user's IM conversations. loadConversation
 * fetches one page of up to 100 from the given sequence and drops conversations without a last
 * message. It converts the rest, hands them to the adapter, and posts the kept count on
 * conversation_result. setConversationListener makes every reported change reload from the start.
 * A result that arrives while adapter is null is only counted, not shown.
 */
package com.dalreria.salesTools.app.old.ui.fragments.chat

import android.util.Log
import com.dalreria.salesTools.app.old.adapter.imadapter.TIMConversationListAdapter
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationMessageInfo

/**
 * Loads the signed-in user's IM conversations into the adapter, again whenever one changes, and posts how many there
 * are on conversation_result.
 */
class MyConversationPresenter {
    var adapter: TIMConversationListAdapter? = null

    fun setConversationListener() {
        V2TIMManager.getConversationManager().addConversationListener(object : V2TIMConversationListener() {
            override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
                // Reloads from sequence 0 whichever conversations changed, replacing the adapter's
                // list rather than merging into it.
                loadConversation(0)
            }
        })
    }

    fun loadConversation(nextSeq: Long) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                // Example: if 100 come back and 3 have no last message, 97 rows reach the adapter
                // and 97 is posted. The result's next sequence is not used, so at most 100 are
                // shown.
                val list = result.conversationList.filter { it.lastMessage != null }.map { convert(it) }
                adapter?.setDataSource(list)
                LiveEventBus.get(AttributeInterface.conversation_result, Int::class.java).post(list.size)
            }

            override fun onError(code: Int, desc: String?) {
                // On error the adapter keeps its previous list and no count is posted.
                Log.w("MyConversationPresenter", "conversations not loaded: $code $desc")
            }
        })
    }

    private fun convert(conversation: V2TIMConversation): ConversationInfo {
        val info = ConversationInfo()
        info.id = conversation.userID
        info.title = conversation.showName
        info.unRead = conversation.unreadCount
        info.conversation = conversation
        // convert runs only after the filter in loadConversation, so lastMessage is not null here.
        val message = conversation.lastMessage
        val last = ConversationMessageInfo()
        last.status = message.status
        last.isSelf = message.isSelf
        last.extra = ChatMessageInfoUtil.convert(message).extra
        last.msgTime = message.timestamp
        info.lastMessage = last
        return info
    }
}
