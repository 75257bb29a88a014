/*
 * Shows a customer-archive assignment screen for one trade and submits the chosen archives to an
 * operator. initView reads the arguments, wires the views and calls fetchData. dataObserver then
 * receives either OrderDistributionBean, which fills the header and the list, or OrderSubmitBean,
 * which is the result of a submission. The adapter's checkBoxId collection holds the selection:
 * the checkbox listener fills it, the distribute button reads it, and every submit result clears
 * it. mBean stays null until the first load, so the distribute and order-detail buttons do nothing
 * before then.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.idlefish.flutterboost.FlutterBoost
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomerSureAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderDistributionBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderSubmitBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.OrderDistributionViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.common.OrderDetailsFragment
import com.dalreria.salesTools.app.old.widget.windows.PickerviewPopup
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import kotlinx.android.synthetic.main.yjsales_fragment_orderdistribution.*

class CustomerSureFragment : BaseFragment<OrderDistributionViewModel>() {
    private var mAdapter: CustomerSureAdapter? = null
    // The adapter is built on this same list, so it is cleared and refilled in place rather than
    // replaced.
    private val mDataList = arrayListOf<OrderDistributionBean.customListBean>()
    private var mBean: OrderDistributionBean? = null
    private var myTradeId = 0
    private var title = ""
    private var hintText = ""
    // Operator names for the picker, in operatorList order, so the picked position also indexes
    // operatorList to get agentOperatorId.
    private val selectedList = ArrayList<String>()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_orderdistribution
    }

    override fun setTitle(): String {
        return "确认客档归属"
    }

    override fun initView() {
        myTradeId = this.getInt("myTradeId")
        title = getAString("title") ?: ""
        hintText = getAString("hintText") ?: ""
        tv_sure.visibility = View.VISIBLE
        tv_sure.text = "分    配"
        // Starts gray because nothing is selected yet; the item listener switches it to orange
        // while the selection is non-empty.
        tv_sure.setBackgroundColor(resources.getColor(R.color.text_gay_light))
        headerlayout.setmMenuOneIcon(R.mipmap.yjsales_warning_black) {
            SureCancelDialog.get(thisContext).setOnConfirmListener {
            }.show(title, hintText.replace("<br>", "\n"), "我知道了", 3)
        }
        ll_reason.visibility = View.GONE
        tv_message.text = "待分配权益人客档"
        image_add.visibility = View.INVISIBLE
        tv_bottom.visibility = View.VISIBLE
        mAdapter = CustomerSureAdapter(2, mDataList)
        recyclerView.layoutManager = LinearLayoutManager(thisContext)
        recyclerView.adapter = mAdapter
        recyclerView.isNestedScrollingEnabled = false
        mAdapter?.addChildClickViewIds(R.id.check_item)
        // The position indexes mDataList; the checkbox's state after the click decides whether its
        // sellArchiveId is added or removed.
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            if ((view as CheckBox).isChecked) {
                mAdapter?.checkBoxId!!.add(mDataList[position].sellArchiveId)
            } else {
                mAdapter?.checkBoxId!!.remove(mDataList[position].sellArchiveId)
            }
            mAdapter?.notifyDataSetChanged()
            if (mAdapter?.checkBoxId!!.size == 0) tv_sure.setBackgroundColor(resources.getColor(R.color.text_gay_light)) else tv_sure.setBackgroundColor(
                resources.getColor(R.color.yjsales_color_ffa70e))
        }
        tv_sure.setOnClickListener {
            // With no archive selected, tapping distribute opens no picker.
            if (mAdapter?.checkBoxId!!.size == 0) return@setOnClickListener
            mBean?.let { bean ->
                selectedList.clear()
                bean.operatorList.forEach {
                    selectedList.add(it.agentOperatorName)
                }
                PickerviewPopup.show(thisContext, "", 0, selectedList) { _, position, _ ->
                    var ids = ""
                    mAdapter?.checkBoxId!!.forEach {
                        ids += "$it,"
                    }
                    // This guard keeps substring from getting an end index of -1.
                    if (ids.isEmpty()) return@show
                    mViewModel.submitCustomerData(myTradeId, ids.substring(0, ids.length - 1), bean.operatorList[position].agentOperatorId)
                }
            }
        }
        tv_cancel.setOnClickListener {
            finishFramager()
        }
        tv_checkorder.setOnClickListener {
            if (mBean != null) {
                val getBundle = Bundle()
                getBundle.putInt("orderType", mBean!!.orderTypeInt)
                getBundle.putInt("myTradeId", mBean!!.myTradeId)
                startActivityToFragment(OrderDetailsFragment::class.java, getBundle)
                // This screen closes after it opens the order details.
                finishFramager()
            }
        }


        empty_layout.setErrorClickListener {
            fetchData()
        }
        fetchData()
    }

    private fun fetchData() {
        // The loading state stays until a result reaches dataObserver or showError.
        empty_layout.showLoading()
        mViewModel.fetchData(3, myTradeId)
    }

    override fun dataObserver() {
        registerObserver(OrderDistributionBean::class.java).observe(this) {
            empty_layout.showView()
            mBean = it
            tv_roomCode.text = it.roomCode
            tv_orderType.text = it.orderType
            tv_customerInfo.text = "权益人：${it.customerInfo}"
            tv_belongOperator.text = "当前归属人：${it.belongOperator}"
            mDataList.clear()
            mDataList.addAll(it.customerList)
            mAdapter?.adaperNotifyDataSetChanged()
        }
        registerObserver(OrderSubmitBean::class.java).observe(this) {
            // An isFinished of 1 hides the list and action buttons, shows ll_bottom and posts the
            // "customersure" event; any other value reloads the remaining customers.
            when (it.isFinished) {
                1 -> {
                    ll_own.visibility = View.GONE
                    recyclerView.visibility = View.GONE
                    tv_sure.visibility = View.GONE
                    tv_bottom.visibility = View.GONE
                    ll_bottom.visibility = View.VISIBLE
                    LiveEventBus.get<String>("customersure").post("customersure")
                }
                else -> {
                    fetchData()
                    toast("客户分配成功!")
                }
            }
            // The selection is cleared after either outcome, and Flutter is sent
            // "abnormal_page_update".
            mAdapter?.checkBoxId?.clear()
            FlutterBoost.instance().sendEventToFlutter("abnormal_page_update", null)
        }
    }

    override fun showError(state: Int, msg: String) {
        // State 1 shows the error in the empty layout, whose retry calls fetchData again; any
        // other state only shows a toast.
        if (state == 1) {
            empty_layout.showError(msg)
        } else {
            toast(msg)
        }
    }
}
