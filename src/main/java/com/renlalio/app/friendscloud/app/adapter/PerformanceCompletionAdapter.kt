/*
 * Shows one row per performance-completion entry. It copies four ready-made strings from each bean
 * into the row layout: plan detail, target amount, actual amount and completion rate. No amount or
 * percentage is computed here.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.content.Context
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PerformanceCompletionItemBean

class PerformanceCompletionAdapter : CommonRecyclerAdapter<PerformanceCompletionItemBean> {
    constructor(context: Context, list: List<PerformanceCompletionItemBean>) : super(
        context,
        list,
        R.layout.friendscloud_item_performance_completion
    )


    /**
     * The base adapter supplies the inflated row. This method only sets the four text views, using
     * the bean values verbatim.
     */
    override fun convert(holder: ViewRecyclerHolder, item: PerformanceCompletionItemBean) {

        holder.setText(R.id.itemPerformanceCompletionTitle, item.planSignDetail)
        holder.setText(R.id.itemPerformanceCompletionTarget, item.planSignMoneyStr)
        holder.setText(R.id.itemPerformanceCompletionActual, item.actualMoneyStr)
        holder.setText(R.id.itemPerformanceCompletionTheCompletionRate, item.monthPercent)
    }


}
