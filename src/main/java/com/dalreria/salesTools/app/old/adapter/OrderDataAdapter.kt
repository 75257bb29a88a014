/*
 * Binds follow-time rows with each operator's name, a count followed by a unit, and a circular
 * avatar. The unit defaults to "次" unless the caller passes another.
 */
package com.dalreria.salesTools.app.old.adapter

import android.widget.ImageView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderDataBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * @fileName：OrderDataAdapter
 */
class OrderDataAdapter constructor(data: List<OrderDataBean.sellFollowTimeListData>?, private val thisUnit: String = "次") :
    CommonRecyclerAdapter<OrderDataBean.sellFollowTimeListData>(R.layout.yjsales_item_orderdetail_custom, data) {

    override fun convert(holder: ViewRecyclerHolder, item: OrderDataBean.sellFollowTimeListData) {
        holder.setText(R.id.tv_customName, item.agentOperatorName)
        // Count and unit are joined as text, e.g. accurCount 3 with the default unit gives "3次".
        holder.setText(R.id.tv_btn, item.accurCount.toString() + thisUnit)
        ImageLoaderManager.loadCircleImage(
            item.headImgUrl,
            holder.getView<ImageView>(R.id.civ_header)
        )
    }
}
