/*
 * Shows the user's IM conversation list and opens ChatFragment when a one-to-one conversation is
 * tapped. initView builds the adapter and a MyConversationPresenter, registers the presenter's
 * listener, attaches the adapter, and then loads from 0. The order matters because the adapter
 * must be attached before the first load. The EmptyLayout displays the adapter. A
 * "conversation_result" count from LiveEventBus switches it between the empty and content states,
 * and tapping its error view logs in again and reloads the list.
 */
package com.dalreria.salesTools.app.old.ui.fragments.chat

import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.imadapter.TIMConversationListAdapter
import com.dalreria.salesTools.app.old.services.ImServiceImpl
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListLayout
import com.renlalio.lib_timim.tim.interfaces.OnImCallbackListener

/**
 * IM 消息
 */
class IMChatListFragment : BaseFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_chat_list
    }

    lateinit var mAdapter : TIMConversationListAdapter
    /**
     * In this fragment the service is used only to log in again from the error view.
     */
    val service = ImServiceImpl()
    lateinit var presenter : MyConversationPresenter
    override fun initView() {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            //初始化失败时 重新登陆 获取会话列表
            service.loginIm(object : OnImCallbackListener<Boolean> {
                override fun onCallBack(data: Boolean) {
                    if (data){
                        // On a successful re-login the list reloads from 0. By the time the error
                        // view can be tapped, initView has already assigned presenter.
                        presenter.loadConversation(0)

                    } else {
                        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError("登录失败")
                    }
                }

            })
        }
        mAdapter = TIMConversationListAdapter()
        presenter = MyConversationPresenter()
        presenter.setConversationListener()
        presenter.adapter = mAdapter
        presenter.loadConversation(0)

        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setAdapter(mAdapter)


        // Observing with this fragment as owner ties the subscription to its lifecycle. A value of
        // 0 shows the empty state, and any other value, for example 3, shows the list.
        LiveEventBus.get("conversation_result", Int::class.java).observe(this) {

            if (it == 0){
                requireView().findViewById<EmptyLayout>(R.id.emptylayout).showEmpty()

            }else{
                requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()

            }

        }

        mAdapter.setOnItemClickListener(object :
            ConversationListLayout.OnItemClickListener {
            override fun onItemClick(
                view: View?,
                position: Int,
                messageInfo: ConversationInfo?
            ) {
                val type:Int? = messageInfo?.getType()

                // Only type 0 opens a chat; a null item or any other type does nothing.
                if (messageInfo!=null &&type==0) {
                    val bundle =Bundle()
                    // The id and title go under "uid" and "uName", the keys ChatFragment reads for
                    // the callee and display name.
                    bundle.putString("uid", messageInfo.id)
                    bundle.putString("uName", messageInfo.title)
                    startActivityToFragment(ChatFragment::class.java,bundle)
                }
            }
        })

    }

}
