/*
 * Lets the user assign a comma-separated set of customer records to one operator. On start it
 * shows loading and asks the view model for operator data, and the observer turns each agent into
 * a group node with operator child nodes, plus a trailing footer, for the adapter. Saving reads
 * the item checked in the adapter's child provider, confirms it in a dialog, then calls
 * getAlotData. That result, like failures routed through showError, ends in a popup that may post
 * on the "distribution" event bus and then closes the fragment.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.RedistributionAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerAlotViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.ReasonPopup
import com.renlalio.app.friendscloud.app.widget.SureCancelDialog
import kotlinx.android.synthetic.main.friendscloud_fragment_customer_alot.*

class CustomerAlotFragment : BaseFragment<CustomerAlotViewModel>() {
    // The confirm text counts the comma-split pieces, so "3,8,12" reads as 3 records.
    var phoneCustomInfoIds: String = ""
    private var adapter: RedistributionAdapter? = null
    private val data: MutableList<BaseNode> = ArrayList()

    var sureCancelDialog: SureCancelDialog? = null

    override fun setTitle(): String {
        return "分配客户"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_customer_alot
    }

    override fun initView() {
        super.initView()
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            mViewModel.fetchOperatorData()
        }
        emptyLayout.showLoading()
        mViewModel.fetchOperatorData()

        adapter = RedistributionAdapter()
        emptyLayout.setAdapter(adapter)
        // The fragment must be started with this argument, because the non-null assertion throws
        // when it is absent.
        phoneCustomInfoIds = arguments?.getString("phoneCustomInfoIds")!!

        btn_save.setOnClickListener {
            // Null here means no operator has been picked yet, so a toast hint appears instead of
            // the dialog.
            if (adapter!!.childProvider.checkdata != null) {
                val bean: DistributionSubItem = adapter!!.childProvider.checkdata
                sureCancelDialog = SureCancelDialog.get(thisContext, "分配确认", "确定将所选的${phoneCustomInfoIds.split(",").toTypedArray().size}个客档分配给\"${bean.agentName}\"的\"${bean.operatorName}\"？", "取消", "确定")
                        .setOnLeftListener { sureCancelDialog = null }
                        .setOnRightListener {
                            // Both buttons drop the dialog reference before acting, so a later
                            // click builds a fresh dialog.
                            sureCancelDialog = null
                            (mViewModel as CustomerAlotViewModel).getAlotData(phoneCustomInfoIds, bean.operatorId)
                        }
                sureCancelDialog?.showP()
            } else {
                toast("请选择置业顾问或销售经理!")
            }
        }
    }

    override fun dataObserver() {
        registerObservers(DistributionoperatorBean::class.java).observe(this, {
            // Clearing first lets each new emission replace the list instead of appending to it.
            data.clear()
            it.data.forEach { itemone ->
                var DistributionMainItem: DistributionMainItem = DistributionMainItem(mutableListOf(), itemone.agentName)
                itemone.operatorList.forEachIndexed { index, itemtwo ->
                    var item = DistributionSubItem(itemtwo.operatorId, itemtwo.operatorName, itemtwo.permissionType, itemone.agentId)
                    item.agentName = DistributionMainItem.agentName
                    // Flags the final operator of each agent, so with three operators only index 2
                    // gets true.
                    item.isLastPosition = index == itemone.operatorList.size - 1
                    DistributionMainItem.childNode?.add(item)
                }
                data.add(DistributionMainItem)
            }
            // The footer is added even when no agents came back.
            data.add(FooterNode())
            adapter?.setNewData(data)

            // With no agents, the popup gets an empty sendMsg, so nothing is posted, and the save
            // button is hidden.
            if (it.data.size == 0) {
                emptyLayout.showEmpty()
                diatributionFail("无法分配", "当前楼盘团队下无置业顾问，无法进行分配!", "")
                btn_save.visibility = View.INVISIBLE

            } else {
                emptyLayout.showView()
                btn_save.visibility = View.VISIBLE
            }

        })
        (mViewModel as CustomerAlotViewModel).alotData.observe(this, {
            diatributionFail("分配结果", it.msg, "分配成功")
        })
    }

    override fun showError(state: Int, msg: String) {
        // State 1 is a load failure shown in the empty layout, and state 2 also broadcasts a
        // failure message. Any other state only shows the popup.
        when (state) {
            1 -> {//错误
                btn_save.visibility = View.GONE
                emptyLayout.showError(msg)
            }
            2 -> {//错误
                diatributionFail("分配失败", msg, "分配失败")
            }
            else -> {//错误
                diatributionFail("分配失败", msg, "")
            }
        }
    }

    private fun diatributionFail(title: String, msg: String, sendMsg: String) {
        ReasonPopup.get(thisContext, title, msg, "我知道了", false)
                .setOnConfirmListener {
                    // An empty sendMsg skips the broadcast, but the fragment closes either way
                    // once the popup is confirmed.
                    if (sendMsg != "") {
                        LiveEventBus.get<String>("distribution").post(sendMsg)
                    }
                    this.finishFramager()
                }
                .showP()
    }
}
