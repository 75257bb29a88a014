/*
 * Binds an order's payment items, showing the name with its unit, the amount due and the status
 * text. tv_status is registered as a child-click view so the host can react to taps on the status.
 * Both the status colour and whether the overdue time shows depend on itemStatus being 3.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.PayInfoBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * @fileName：OrderdetailPayInfoAdapter
 */
class OrderdetailPayInfoAdapter(data: List<PayInfoBean.ItemAmountBean>?) :
    CommonRecyclerAdapter<PayInfoBean.ItemAmountBean>(R.layout.yjsales_item_order_pay, data) {
    /**
     * Registered once at construction, so the registration holds for every row.
     */
    init {
        addChildClickViewIds(R.id.tv_status)
    }

    override fun convert(holder: ViewRecyclerHolder, item: PayInfoBean.ItemAmountBean) {
        holder.setText(R.id.tv_titleName, item.itemName+item.unit)
         holder.setText(R.id.tv_itemYsAmount, item.itemYsAmount)
        holder.setText(R.id.tv_status, item.itemStatusStr)
        //1：待支付  2：部分支付  3：已完成
        if(3!=item.itemStatus){
            holder.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.yjsales_color_ffa70e,null))
        }else{
            holder.getView<TextView>(R.id.tv_status).setTextColor(context.resources.getColor(R.color.yjsales_color_999999,null))
        }
        //overdueStatus 逾期状态  1 逾期，已付款逾期时间 隐藏
        if (item.overdueStatus==1&&item.itemStatus!=3){
            holder.setText(R.id.tv_overdueTime, item.overdueTime)
            holder.getView<TextView>(R.id.tv_overdueTime).visibility = View.VISIBLE
        }else{
            holder.getView<TextView>(R.id.tv_overdueTime).visibility = View.INVISIBLE
        }
    }

}
