/*
 * Lists tasks with a year header shown above an item only when its time starts with a different
 * four characters than the item before it. The headers therefore group items only when the list is
 * ordered by year.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.LinearLayout

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskListBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ToBePublishAdapter(data: List<TaskListBean.ListBean>) :
    CommonRecyclerAdapter<TaskListBean.ListBean>(
        R.layout.yjsales_item_tobe_publish,
        data
    ) {

    /**
     * The first four characters of time are taken as the year, so every time value needs at least
     * four characters or substring throws; position 0 always shows its header.
     */
    override fun convert(holder: ViewRecyclerHolder, item: TaskListBean.ListBean) {
        // The year header is shown only where the year differs from the previous item
        if (holder.adapterPosition != 0){
            // adapterPosition indexes data directly, which assumes the adapter shows no rows
            // besides the items; when two neighbours share the first four characters of time, the
            // second one's header is hidden.
            if (item.time.substring(0,4) == data[holder.adapterPosition-1].time.substring(0,4)){
                (holder.getView(R.id.layoutYeay) as LinearLayout).visibility = View.GONE
            }else{
                (holder.getView(R.id.layoutYeay) as LinearLayout).visibility = View.VISIBLE
            }
        }else{
            (holder.getView(R.id.layoutYeay) as LinearLayout).visibility = View.VISIBLE
        }
        holder.setText(R.id.tvYear,item.time.substring(0,4))
            .setText(R.id.tvTaskTitle, item.title)
            .setText(R.id.tvTaskTime, item.time)
    }

}
