/*
 * Loads the channel-message settings, shows two selectable lists behind a receive switch, and
 * saves the user's choices. initView wires the adapters, the switch and the send button, then
 * calls fetchData. The view model delivers a ChannelMessageBean to dataObserver, which refills
 * both backing lists in place, syncs the switch and list visibility, and refreshes both adapters.
 * Saving joins each adapter's selectedIds with commas and passes them to mViewModel.upData, either
 * at once or after a confirm dialog.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.ChannelMessageAdapter
import com.renlalio.app.friendscloud.app.adapter.ChannelMessageFitAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ChannelMessageBean
import com.renlalio.app.friendscloud.app.mvvm.model.ChannelMessageViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DataUtils
import com.renlalio.app.friendscloud.app.widget.SureCancelDialog
import kotlinx.android.synthetic.main.friendscloud_fragment_channel_message.*

/**
 * 类名：渠道消息
 */
class ChannelMessageFragment : BaseFragment<ChannelMessageViewModel>() {

    private val mDataList = ArrayList<ChannelMessageBean.AuthoBean>()
    private val mFitDataList = ArrayList<ChannelMessageBean.BuildBean>()
    private lateinit var mAdapter: ChannelMessageAdapter
    private lateinit var mFitAdapter: ChannelMessageFitAdapter
    // Holds the confirm dialog while it is open; either button sets it back to null.
    private var sureCancelDialog : SureCancelDialog? =null



    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_channel_message
    }

    override fun initView() {
        mAdapter = ChannelMessageAdapter(mDataList)
        mFitAdapter = ChannelMessageFitAdapter(mFitDataList)
        emptyOne.setAdapter(mAdapter)
        emptyTwo.setAdapter(mFitAdapter)

        // Stops both inner lists from taking part in nested scrolling.
        emptyOne.listView.isNestedScrollingEnabled = false
        emptyTwo.listView.isNestedScrollingEnabled = false


        switchBtn.setOnCheckedChangeListener { buttonView, isChecked ->

            if (buttonView.isPressed) {
                allVisibleOrGone(isChecked)

                // Turning the switch on puts both adapters in the all state; turning it off only
                // hides the lists.
                if (isChecked){
                    mFitAdapter.isClick = true
                    mFitAdapter.isAll = true
                    mAdapter.isAll = true
                    mAdapter.adaperNotifyDataSetChanged()
                    mFitAdapter.adaperNotifyDataSetChanged()
                }
            }
        }

        tv_send.setOnClickListener {

            // Saves with no dialog only when the switch is on and both lists have at least one
            // selection.
            if (switchBtn.isChecked && mFitAdapter.selectedIds.size!=0&& mAdapter.selectedIds.size!= 0){

                val buldId = DataUtils.listToString(mFitAdapter.selectedIds, ',')
                val authorId = DataUtils.listToString(mAdapter.selectedIds, ',')
                mViewModel.upData(buldId.orEmpty(),authorId.orEmpty())
                return@setOnClickListener
            }
            // The build-project warning shows only when the switch is on and no project is picked.
            // For example, switch on with nothing picked in either list gives that warning. Every
            // other case gives the close-all text.
            val string = if (mFitAdapter.selectedIds.size == 0)
                if (switchBtn.isChecked)
                    "您未选择适用任一楼盘，将无法接收到渠道相关的通知，确定保存？"
                else "关闭所有渠道消息后，你将无法接收到渠道相关的通知消息。"
            else "关闭所有渠道消息后，你将无法接收到渠道相关的通知消息。"

            sureCancelDialog = SureCancelDialog.get(context, "保存确认", string, "取消", "确定")
                .setOnLeftListener {
                    sureCancelDialog = null
                }
                .setOnRightListener {
                    // With the switch off, both selections are cleared, so upData gets ids joined
                    // from empty lists.
                    if (!switchBtn.isChecked) {
                        mFitAdapter.selectedIds.clear()
                        mAdapter.selectedIds.clear()
                    }
                    val buldId = DataUtils.listToString(mFitAdapter.selectedIds, ',')
                    val authorId = DataUtils.listToString(mAdapter.selectedIds, ',')
                    mViewModel.upData(buldId.orEmpty(),authorId.orEmpty())
                    sureCancelDialog = null
                }
            sureCancelDialog?.showP()

        }
        // The error view's retry runs the same load again.
        emptylayout.setErrorClickListener { fetchData() }

        fetchData()


    }

    private fun fetchData() {
        emptylayout.showLoading()
        mViewModel.fetchData()// 获取数据
    }

    override fun dataObserver() {
        registerObserver(ChannelMessageBean::class.java).observe(this, {
            emptylayout.showView()
            mDataList.clear()
            mFitDataList.clear()
            mDataList.addAll(it.authoritylist)
            mFitDataList.addAll(it.buildProjectIdlist)

            // Checks the switch only when isReceiveChannelMsg is exactly 1. Any other value, such
            // as 0, leaves it off and hides the lists.
            switchBtn.setChecked(it.isReceiveChannelMsg == 1)
            allVisibleOrGone(it.isReceiveChannelMsg == 1)

            // When the user does not receive channel messages, both adapters are reset to the all
            // state.
            if (it.isReceiveChannelMsg != 1) {
                mFitAdapter.isClick = true
                mFitAdapter.isAll = true
                mAdapter.isAll = true
            }

            mAdapter.adaperNotifyDataSetChanged()
            mFitAdapter.adaperNotifyDataSetChanged()

        })
    }


    override fun showSuccess(state: Int, msg: String) {
        toastSuccess(msg)
    }

    override fun showError(state: Int, msg: String) {
        // State 1 is treated as a load failure and shown in the empty layout with retry. All other
        // states only show a toast.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            toastError(msg)
        }
    }

    private fun allVisibleOrGone(isVisiable: Boolean) {

        if (!isVisiable) {
            emptyOne.visibility = View.GONE
            emptyTwo.visibility = View.GONE
            tv_fit.visibility = View.GONE
            tv_message.visibility = View.GONE
        } else {
            emptyOne.visibility = View.VISIBLE
            emptyTwo.visibility = View.VISIBLE
            tv_fit.visibility = View.VISIBLE
            tv_message.visibility = View.VISIBLE
        }
        // An empty list stays hidden even when the switch is on. An empty build list also hides
        // its title.
        if (mDataList.size == 0) emptyOne.visibility = View.GONE
        if (mFitDataList.size == 0) {
            tv_fit.visibility = View.GONE
            emptyTwo.visibility = View.GONE
        }


    }

    override fun setTitle(): String {
        return "渠道消息"
    }
}
