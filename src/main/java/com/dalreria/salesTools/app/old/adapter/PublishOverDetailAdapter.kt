/*
 * Binds operator rows with a name and a time, coloring both texts by whether the time field holds
 * one fixed marker string instead of a real time.
 */
package com.dalreria.salesTools.app.old.adapter

import android.graphics.Color
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskCompleteBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class PublishOverDetailAdapter(data: List<TaskCompleteBean.OperatorDetailsListBean>) :
    CommonRecyclerAdapter<TaskCompleteBean.OperatorDetailsListBean>(R.layout.yjsales_item_publish_over_detail, data) {

    override fun convert(holder: ViewRecyclerHolder, item: TaskCompleteBean.OperatorDetailsListBean) {
        holder.setText(R.id.tvName, item.operatorName)
            .setText(R.id.tvTime, item.time)
        // Uses exact equality against the marker. Both branches set both colors because a recycled
        // view keeps the color from its previous item.
        if(item.time=="未完成"){
            holder.getView<TextView>(R.id.tvName).setTextColor(Color.parseColor("#FFFF6A6A"))
            holder.getView<TextView>(R.id.tvTime).setTextColor(Color.parseColor("#FFFF6A6A"))
        }else{
            holder.getView<TextView>(R.id.tvName).setTextColor(Color.parseColor("#FF2D2D38"))
            holder.getView<TextView>(R.id.tvTime).setTextColor(Color.parseColor("#FF2D2D38"))
        }
    }
}
