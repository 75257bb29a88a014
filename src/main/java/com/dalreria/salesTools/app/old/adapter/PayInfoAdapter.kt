/*
 * Shows payment records as numbered rows, each with an amount and a time.
 */
package com.dalreria.salesTools.app.old.adapter

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.PayInfoDetailBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class PayInfoAdapter(data: List<PayInfoDetailBean.PayInfoListBean>) :
    CommonRecyclerAdapter<PayInfoDetailBean.PayInfoListBean>(data, R.layout.yjsales_item_payinfo) {
    override fun convert(holder: ViewRecyclerHolder, item: PayInfoDetailBean.PayInfoListBean) {
        // Adapter positions start at 0, so the first row reads "缴款信息#1" and the third reads
        // "缴款信息#3".
        holder.setText(R.id.tv_prostion, "缴款信息#" + (holder.getAdapterPosition() + 1))
        holder.setText(R.id.tv_payMoney, item.money)
        holder.setText(R.id.tv_payData, item.time)
    }
}
