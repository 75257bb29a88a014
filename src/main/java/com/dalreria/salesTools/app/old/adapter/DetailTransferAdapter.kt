/*
 * Binds each circulation log entry to a timeline row showing its creation time and content text.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallCustomDetailBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * 流转信息的适配器 detail_transfer
 */
class DetailTransferAdapter(data: MutableList<CallCustomDetailBean.SwitchInfoBean.CustomCirculationListBean>) :
    CommonRecyclerAdapter<CallCustomDetailBean.SwitchInfoBean.CustomCirculationListBean>(
        data,
        R.layout.yjsales_item_detail_transfer
    ) {
    override fun convert(
        helper: ViewRecyclerHolder,
        item: CallCustomDetailBean.SwitchInfoBean.CustomCirculationListBean
    ) {
        // The first row hides its connecting line with INVISIBLE, which keeps the space the line
        // takes up. The else branch is needed because recycled holders keep the visibility from
        // their last position.
        if (helper.adapterPosition == 0) {
            helper.getView<View>(R.id.vieLine).visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.vieLine).visibility = View.VISIBLE
        }
        helper.setText(R.id.tvTime, item.createTime)
        helper.setText(R.id.tvContent, item.circulationLogContent)
    }
}
