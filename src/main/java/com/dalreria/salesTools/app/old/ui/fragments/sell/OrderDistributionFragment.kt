/*
 * Edits who owns an order. initView reads the arguments, sets up the hint dialog, the owner list
 * with its delete and add buttons, and the first load. The OrderDistributionBean observer then
 * fills the header and replaces the list with the current owners. Adding opens
 * AddConsultantFragment for a result and appends what it returns, and submitting sends the owners'
 * ids, the remark and type. A plain success toasts, posts refreshorderlist and closes the screen.
 * An OrderSubmitBean answer reloads the Flutter list and may go on to CustomerSureFragment.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.idlefish.flutterboost.FlutterBoost
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.OperatorAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OperatorListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderDistributionBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderSubmitBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.OrderDistributionViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import kotlinx.android.synthetic.main.yjsales_fragment_orderdistribution.*
import org.prinolor.android.utils.RxDataTool

/**
 * 订单归属人修改: shows an order and the advisers it belongs to; advisers are added
 * (AddConsultantFragment) or removed, and the new owners are submitted with a reason. Arguments:
 * myTradeId, type (the page loaded and the behaviorType submitted), title and hintText (the
 * explanation behind the header's warning icon).
 */
@Route(path = "/yjsales/sell/OrderDistributionFragment")
class OrderDistributionFragment : BaseFragment<OrderDistributionViewModel>() {
    private var mAdapter: OperatorAdapter? = null
    private val mDataList = arrayListOf<OperatorListBean>()
    private var myTradeId = 0
    private var type = 0
    private var title = ""
    private var hintText = ""

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_orderdistribution

    override fun setTitle(): String = "修改归属人"

    override fun initView() {
        myTradeId = getInt("myTradeId")
        type = getInt("type")
        title = getAString("title")
        hintText = getAString("hintText")
        // The menu icon appears only when hintText has text. The dialog turns each <br> in the
        // hint into a line break.
        if (!RxDataTool.isNullString(hintText)) {
            headerlayout.setmMenuOneIcon(R.mipmap.yjsales_warning_black) {
                SureCancelDialog.get(thisContext).show(title, hintText.replace("<br>", "\n"), "我知道了", 3)
            }
        }
        // mDataList is handed to the adapter and then changed in place by delete, add and reload.
        // Each of those changes is followed by a notify.
        mAdapter = OperatorAdapter(1, mDataList)
        recyclerView.layoutManager = LinearLayoutManager(thisContext)
        recyclerView.adapter = mAdapter
        recyclerView.isNestedScrollingEnabled = false
        mAdapter?.addChildClickViewIds(R.id.image_delete)
        mAdapter?.setOnItemChildClickListener { _, _, position ->
            mDataList.removeAt(position)
            mAdapter?.notifyDataSetChanged()
        }
        image_add.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("myTradeId", myTradeId)
            // The current owners go to the add screen as oldDataList. For the Bundle to hold them,
            // the items must be Serializable.
            bundle.putSerializable("oldDataList", mDataList)
            startActivityToFragmentForResult(AddConsultantFragment::class.java, bundle, ADD_CONSULTANT)
        }
        tv_sure.setOnClickListener {
            // An empty list is refused with a toast, so every submit names at least one owner.
            if (mDataList.isEmpty()) {
                toast("请添加归属人")
                return@setOnClickListener
            }
            // Example: owners with agentOperatorId 12 and 34 are sent as "12,34". The remark is
            // trimmed and may be empty.
            mViewModel.submitData(
                myTradeId,
                mDataList.joinToString(",") { it.agentOperatorId.toString() },
                et_remark.text.toString().trim(),
                type
            )
        }
        empty_layout.setErrorClickListener { fetchData() }
        fetchData()
    }

    private fun fetchData() {
        empty_layout.showLoading()
        mViewModel.fetchData(type, myTradeId)
    }

    override fun dataObserver() {
        registerObserver(OrderDistributionBean::class.java).observe(this) {
            empty_layout.showView()
            tv_roomCode.text = it.roomCode
            tv_orderType.text = it.orderType
            tv_customerInfo.text = "权益人：${it.customerInfo}"
            tv_belongOperator.text = "当前归属人：${it.belongOperator}"
            mDataList.clear()
            // A null operatorList leaves the list empty rather than failing.
            mDataList.addAll(it.operatorList ?: emptyList())
            mAdapter?.adaperNotifyDataSetChanged()
        }
        // Only behaviorType 1 (the order-anomaly list and its Flutter back-route) answers with this
        // bean: the Flutter list reloads, and archives still without an owner go on to
        // CustomerSureFragment.
        registerObserver(OrderSubmitBean::class.java).observe(this) {
            FlutterBoost.instance().sendEventToFlutter("abnormal_page_update", null)
            // When isFinished is anything but 1, CustomerSureFragment opens with the same order
            // id, title and hint. Either way this screen closes.
            if (it.isFinished != 1) {
                val bundle = Bundle()
                bundle.putInt("myTradeId", myTradeId)
                bundle.putString("title", title)
                bundle.putString("hintText", hintText)
                startActivityToFragment(CustomerSureFragment::class.java, bundle)
            }
            finishFramager()
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        LiveEventBus.get("refreshorderlist", Boolean::class.java).post(true)
        finishFramager()
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the page with the error layout, whose tap retries fetchData. Every
        // other state only shows a toast.
        if (state == 1) {
            empty_layout.showError(msg)
        } else {
            toast(msg)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADD_CONSULTANT && resultCode == Activity.RESULT_OK) {
            // A missing or wrongly typed extra gives null and nothing is added. Otherwise the
            // selections are appended after the current owners.
            val selected = data?.getSerializableExtra("selectedData") as? ArrayList<OperatorListBean>
            selected?.let {
                mDataList.addAll(it)
                mAdapter?.adaperNotifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * The same request code is used when launching the add screen and when matching its
         * result.
         */
        private const val ADD_CONSULTANT = 273
    }
}
