/*
 * Loads one trade's details for the stage chosen by orderType and fills the page from the returned
 * OrderDetailBean: a stage timeline, a grid of custom fields, a detail block for that stage,
 * follow records and, for stages 3 and 4, payment info. initView wires the listeners and calls
 * initLoad, which shows a loading state and asks the view model for data; success arrives in the
 * dataObserver observer and failure in showError. orderType is shared state that picks the title,
 * the detail block, the timeline entry and whether payment shows. Three things trigger a reload: a
 * timeline click, a RESULT_OK return from the follow screen, or onResume after the
 * "refreshorderdetail" event has set isRefresh.
 */
package com.dalreria.salesTools.app.old.ui.fragments.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.flutter.PageRouter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.OrderDetailCustomAdapter
import com.dalreria.salesTools.app.old.adapter.OrderDetailFllowAdapter
import com.dalreria.salesTools.app.old.adapter.OrderDetailStatusAdapter
import com.dalreria.salesTools.app.old.adapter.OrderdetailPayInfoAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.DetailInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.OrderDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.common.OrderDetailsViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil

import kotlinx.android.synthetic.main.yjsales_fragment_order_details.*

import org.prinolor.android.utils.RxDataTool

/**
 * 订单详情
 */

class OrderDetailsFragment : BaseFragment<OrderDetailsViewModel>() {
    /**
     * Held as text because it is passed as a string to the follow screen and the route map. An
     * integer argument of 7 becomes "7", and a missing one falls back to "0".
     */
    var myTradeId = ""
    /**
     * Stage 1 to 4. Any other value gets the generic title and no detail block from setDetail.
     */
    var orderType = 1
    /**
     * Picks which empty layout shows loading and error states. It turns false after the first bean
     * arrives.
     */
    var isFirst = true //检测是否请求过
    var infoStatus = ""
    /**
     * Set by the refresh event and consumed in onResume, so the reload waits until this page is
     * visible again.
     */
    var isRefresh = false
    /**
     * Matched in onActivityResult to tell a return from the follow screen apart from other
     * results.
     */
    var requestCode_fllow = 10011
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myTradeId = getInt("myTradeId", 0).toString()
        orderType = getInt("orderType")
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_order_details
    }

    override fun onResume() {
        super.onResume()
        // Cleared before reloading, so each refresh event causes at most one reload.
        if (isRefresh) {
            isRefresh = false
            initLoad()
        }
    }

    override fun setTitle(): String {
        // For example, orderType 3 gives "签约详情". The timeline click handler calls this again after
        // changing the stage.
        when (orderType) {
            1 -> return "认筹详情"
            2 -> return "认购详情"
            3 -> return "签约详情"
            4 -> return "交付详情"
            else -> return "订单详情"
        }

    }

    override fun initView() {
        super.initView()
        // Any "closeUpDetail" post closes this page while it is observed.
        LiveEventBus.get<String>("closeUpDetail").observe(this, Observer {
            finishFramager()
        })
        val roleType = IConstant.getInstance().merchantBean.roleType
        // Users with role type 5 do not get the follow button.
        if (roleType==5)
        {
            tv_fllow.visibility = View.GONE
        }
        // Both error views retry through initLoad, which chooses again which layout shows loading.
        emptylayout.setErrorClickListener { initLoad() }
        emptylayout_detail.setErrorClickListener { initLoad() }
        initLoad()
        initEvenListener()
        tv_fllow.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("myTradeId", myTradeId)
            bundle.putString("infoStatus", infoStatus)
            // The result comes back with requestCode_fllow and triggers a reload only on
            // RESULT_OK.
            startActivityToFragmentForResult(FollowOrderFragment::class.java, bundle, requestCode_fllow)
        }
    }

    fun initLoad() {
        // The first load covers the whole page. Later loads only cover the detail area, so the
        // loaded content stays visible.
        if (isFirst) {
            emptylayout!!.showLoading()
        } else {
            emptylayout_detail!!.showLoading()
        }
        // Results are delivered to the OrderDetailBean observer in dataObserver, and failures go
        // to showError.
        mViewModel!!.getDetail(myTradeId, orderType)
    }
    fun initEvenListener() {
        // Only the event's value is stored here. The actual reload happens in onResume.
        LiveEventBus.get("refreshorderdetail", Boolean::class.java).observe(this, Observer { b -> isRefresh = b })
    }
    override fun dataObserver() {
        // Runs for every bean delivered, so every view and adapter is rebuilt from the latest
        // bean.
        registerObserver(OrderDetailBean::class.java)!!.observe(this, Observer { bean ->
            emptylayout!!.showView()
            emptylayout_detail!!.showView()
            isFirst = false
            // With no reminder text the banner is hidden. Otherwise tapping it opens
            // RemindFragment with the current stage and trade.
            if (RxDataTool.isNullString(bean.remindContent)) {
                tv_msg!!.visibility = View.GONE
            } else {
                tv_msg!!.visibility = View.VISIBLE
                tv_msg!!.text = bean.remindContent
                tv_msg!!.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("orderType", orderType)
                    // Converts the text id back to an integer for the remind screen.
                    bundle.putInt("myTradeId", myTradeId.toInt())
                    bundle.putString("infoStatus", infoStatus)
                    bundle.putString("title", bean.remindContent)
                    FragmentUtil.startFragment(context, RemindFragment::class.java, bundle)
                }
            }

            // Rebuilt on each bean so the timeline reflects the stage that was just loaded.
            myScrollView.adapter = object : OrderDetailStatusAdapter(thisContext, bean.timeLine, orderType) {
                override fun itemClick(type: Int) {
                    // Tapping the current stage does nothing. Any other stage updates orderType
                    // and the title, redraws the timeline, and reloads the data for that stage.
                    if (orderType == type) return
                    orderType = type
                    orderTypeShow = orderType
                    if (headerLayout != null) {
                        headerLayout!!.setTitleText(setTitle())
                    }
                    notifyDataSetChanged()
                    initLoad()
                }
            }

            // Timeline entries are indexed by stage minus one: stage 3 reads timeLine[2]. The
            // timeline must therefore hold at least orderType entries.
            infoStatus = bean.timeLine[orderType - 1].itemName
            val manager = GridLayoutManager(thisContext, 2)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 5 custom items, position 4 is the last one and 5 % 2 is 1, so it takes both
                // columns. With 4 items every cell takes one column.
                override fun getSpanSize(position: Int): Int {
                    // 奇数个时最后一项占满一行
                    if (bean.customList.size - 1 == position && bean.customList.size % 2 != 0) {
                        return 2
                    }
                    return 1
                }
            }
            rb_custom.layoutManager = manager
            rb_custom.setHasFixedSize(true)
            rb_custom.isNestedScrollingEnabled = false
            val adapter = OrderDetailCustomAdapter(bean.customList)
            rb_custom.adapter = adapter
            adapter.adaperNotifyDataSetChanged()
            // Reads orderType as it is now, so it matches the stage that was just requested.
            setDetail(bean.detail)

            // The follow section shows only when the bean has follow records.
            if (bean.followCase.size > 0) {
                layout_followCase.visibility = View.VISIBLE
                val adapter1 = OrderDetailFllowAdapter(bean.followCase, this)
                recycler_follow.layoutManager = LinearLayoutManager(thisContext)
                recycler_follow.setHasFixedSize(true)
                recycler_follow.isNestedScrollingEnabled = false
                recycler_follow.adapter = adapter1
                adapter1.adaperNotifyDataSetChanged()
            } else {
                layout_followCase.visibility = View.GONE
            }
            //签约及交付展示付款信息
            if (orderType > 2) {
                layout_pay.visibility = View.VISIBLE
                tv_ysTotalAmount.text = bean.payInfo.totalAmount?.ysTotalAmount
                tv_ssTotalAmount.text = bean.payInfo.totalAmount?.ssTotalAmount
                val adapter1 = OrderdetailPayInfoAdapter(bean.payInfo.itemAmount)
                recycler_payInfo.layoutManager = LinearLayoutManager(thisContext)
                recycler_payInfo.setHasFixedSize(true)
                recycler_payInfo.isNestedScrollingEnabled = false
                recycler_payInfo.adapter = adapter1
                adapter1.adaperNotifyDataSetChanged()

                // Opens the payment detail route with the trade id and the tapped item's name. The
                // position indexes bean.payInfo.itemAmount.
                adapter1.setOnItemClickListener { adapter, view, position ->
                    val map: MutableMap<String, String> = HashMap()
                    map["myTradeId"] = myTradeId
                    map["itemName"] =bean.payInfo.itemAmount.get(position).itemName

                    PageRouter.openPageByUrl(thisContext, "/payinDetailPage", map)
                }

            } else {
                layout_pay.visibility = View.GONE
            }
        })
    }

    /**
     * All four stage blocks are hidden first, so switching stages never leaves an earlier block
     * showing. A null bean leaves null in the text fields.
     */
    fun setDetail(bean: DetailInfoBean?) {
        tv_operatorName.text = bean?.operatorName
        layout_book.visibility = View.GONE
        layout_subscribe.visibility = View.GONE
        layout_sign.visibility = View.GONE
        layout_deal.visibility = View.GONE
        when (orderType) {
            1 -> {
                tv_status.text = "认筹信息"
                layout_book.visibility = View.VISIBLE
                tv_bookNum.text = bean?.bookNum
                tv_bookAmount.text = bean?.bookAmount
                tv_bookTime.text = bean?.bookTime
            }
            2 -> {
                tv_status.text = "认购信息"
                layout_subscribe.visibility = View.VISIBLE
                // Cleared on every stage-2 render and never filled from the bean.
                tv_customNature.text = ""
                tv_roomNum.text = bean?.roomNum
                tv_orderAmount.text = bean?.orderAmount
                tv_discount.text = bean?.discount
                tv_payWay.text = bean?.payWay
                tv_orderTotalAmount.text = bean?.orderTotalAmount
                tv_subTime.text = bean?.subTime
                tv_preSignTime.text = bean?.preSignTime
            }
            3 -> {
                tv_status.text = "签约信息"
                layout_sign.visibility = View.VISIBLE
                tv_signAmount.text = bean?.signAmount
                tv_signDiscount.text = bean?.discount
                tv_signPayWay.text = bean?.payWay
                tv_signTotalAmount.text = bean?.signTotalAmount
                tv_loanBank.text = bean?.loanBank//贷款银行
                tv_loanAmount.text = bean?.loanAmount//贷款额度
                tv_signCode.text = bean?.signCode
                tv_signType.text = bean?.signType//签约类型
                tv_signTime.text = bean?.signTime
                tv_signRoomNum.text = bean?.roomNum
                tv_houseArea.text = bean?.houseArea
                tv_houseType.text = bean?.houseType
                tv_preHandTime.text = bean?.preHandTime
                tv_signFormat.text = bean?.signFormat//合同格式
                // Replaces the toggle listener on each stage-3 render. Each tap flips
                // layout_signMore between shown and hidden and swaps the label and arrow to match.
                layout_signMore_click.setOnClickListener {
                    if (layout_signMore.visibility == View.VISIBLE) {
                        layout_signMore.visibility = View.GONE
                        tv_signMore.text = "展开签约详情"
                        tv_signMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.yjsales_arrow_down, 0)
                    } else {
                        layout_signMore.visibility = View.VISIBLE
                        tv_signMore.text = "收起签约详情"
                        tv_signMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.yjsales_arrow_up, 0)
                    }
                }
            }
            4 -> {
                tv_status.text = "交付信息"
                layout_deal.visibility = View.VISIBLE
                tv_dealRoomNum.text = bean?.roomNum
                tv_dealHouseArea.text = bean?.houseArea
                tv_dealHouseType.text = bean?.houseType
                tv_handTime.text = bean?.handTime
            }
        }
    }

    /**
     * Shows the error in the same layout that initLoad used for loading, chosen by isFirst.
     */
    override fun showError(state: Int, msg: String) {
        if (isFirst) {
            emptylayout!!.showError(msg)
        } else {
            emptylayout_detail!!.showError(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return for the follow request causes a reload.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                requestCode_fllow -> initLoad()
            }
        }
    }

}
