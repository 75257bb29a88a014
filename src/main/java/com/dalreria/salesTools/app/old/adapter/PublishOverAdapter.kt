/*
 * Binds task list items into rows with a circular percentage chart, a title, a time and a year
 * header. The header appears only where an item's year differs from the item above, so the list is
 * expected to arrive grouped by year. The chart's arc colors switch once the percentage reaches
 * 100.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.LinearLayout
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskListBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import ry.chartlibrary.ChartCirclePercentView

class PublishOverAdapter(data: List<TaskListBean.ListBean>) :
    CommonRecyclerAdapter<TaskListBean.ListBean>(R.layout.yjsales_item_publish_over, data) {

    override fun convert(holder: ViewRecyclerHolder, item: TaskListBean.ListBean) {
        // Show the year header only on the first item of each year
        if (holder.adapterPosition != 0) {
            // Compares the first four characters of this item's time with the previous item's
            // time. A time shorter than four characters makes substring throw.
            if (item.time.substring(0, 4) == data[holder.adapterPosition - 1].time.substring(0, 4)) {
                holder.getView<LinearLayout>(R.id.layoutYeay).visibility = View.GONE
            } else {
                holder.getView<LinearLayout>(R.id.layoutYeay).visibility = View.VISIBLE
            }
        } else {
            holder.getView<LinearLayout>(R.id.layoutYeay).visibility = View.VISIBLE
        }

        holder.getView<ChartCirclePercentView>(R.id.circle_pro).setValue(item.percentage.replace("%", ""))
        holder.setText(R.id.tvYear, item.time.substring(0, 4))
            .setText(R.id.tvTaskTitle, item.title)
            .setText(R.id.tvTaskTime, item.time)
        // The percent sign is stripped before parsing: "100%" gives 100f and takes the first
        // branch, and "99.5%" gives 99.5f and takes the second. Text that is not a number after
        // stripping makes toFloat throw.
        if(item.percentage.replace("%", "").toFloat()>=100){
            holder.getView<ChartCirclePercentView>(R.id.circle_pro).setGradientArcColors(R.array.yjsales_publish_linechart_color_green)
        }else{
            holder.getView<ChartCirclePercentView>(R.id.circle_pro).setGradientArcColors(R.array.yjsales_publish_linechart_color)
        }
    }

}
