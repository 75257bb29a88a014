/*
 * Lists online transaction reminders by filling in the base class's fetch-and-list flow with an
 * endpoint path, empty request parameters, page and item layouts and a title. Each successful
 * result shows its total count and passes noticeList to setAdapter. setConvert then binds each
 * row's fields and colours its state text from orderType and orderStatus. An error hides the count
 * text.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.OnlineTransactionRemindBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class OnlineTransactionRemindFragment :
    BaseObjectFragement<BaseEmptyModel, OnlineTransactionRemindBean, OnlineTransactionRemindBean.NoticeListBean>() {

    override fun getParams(): JSONObject {
        return JSONObject()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_online_transaction_remind;
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_online_transaction_remind
    }

    override fun setConvert(
        helper: ViewRecyclerHolder,
        item: OnlineTransactionRemindBean.NoticeListBean
    ) {
        super.setConvert(helper, item)
        helper.setText(R.id.tvName, item.customName)
            .setText(R.id.tvTradeState, item.orderStatusStr)
            .setText(R.id.tvPhone, item.customTel)
            .setText(R.id.tvRoomName, item.roomName)
            .setText(R.id.tvPriceTotal, "\u00a5${item.priceTotal}")
            .setText(R.id.tvEarnestMoney, "\u00a5${item.earnestMoney}")
            .setText(R.id.tvTime, item.time)


        val tvTradeState = helper.getView<View>(R.id.tvTradeState) as TextView
        // For type 1, only status 3 gets the first colour. For type 2, statuses 4 and 5 get it.
        // Other statuses of either type get the second colour. Any other orderType sets no colour
        // here.
        when (item.orderType) {
            1 -> {
                if (item.orderStatus==3){
                    tvTradeState.setTextColor(ContextCompat.getColor(thisContext,R.color.yjsales_color_ff5a49))
                }else {
                    tvTradeState.setTextColor(ContextCompat.getColor(thisContext,R.color.yjsales_color_57ce51))
                }

            }
            2 -> {
                when(item.orderStatus) {
                    4, 5 ->{
                        tvTradeState.setTextColor(ContextCompat.getColor(thisContext,R.color.yjsales_color_ff5a49))
                    }
                    else ->{
                        tvTradeState.setTextColor( ContextCompat.getColor(thisContext,R.color.yjsales_color_57ce51))
                    }
                }
            }

        }


        // The divider is hidden only on the item whose index equals size-1. With three items, only
        // index 2 loses its line.
        helper.getView<View>(R.id.view_line).visibility =
            if (datas.indexOf(item) == datas.size - 1) View.GONE else View.VISIBLE
    }

    override fun processData(result: OnlineTransactionRemindBean) {
        super.processData(result)
        // The count is made visible on every success because showError hides it after a failure.
        view!!.findViewById<TextView>(R.id.tv_conut).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_conut).text = "共计:${result.noticeTotal}条"
        setAdapter(result.noticeList)
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        view!!.findViewById<TextView>(R.id.tv_conut).visibility = View.GONE
    }

    override fun getMethod(): String {
        return "adviser/notice/getonlinetradeinfolist"
    }

    override fun setTitle(): String {
        return "在线交易提醒"
    }
}
