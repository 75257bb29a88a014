/*
 * Shows the personal ranking list. Each row gets a rank label equal to its position plus one, then
 * the agent name and three data columns.
 */
package com.dalreria.salesTools.app.old.adapter

import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PersonalRankingBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class OnLineRankingAdapter(datas: List<PersonalRankingBean.DataListBean>) :
    CommonRecyclerAdapter<PersonalRankingBean.DataListBean>(R.layout.yjsales_item_online_data_personalranking, datas) {
    override fun convert(holder: ViewRecyclerHolder, item: PersonalRankingBean.DataListBean) {
        // Only the first three positions set a background. Other rows clear the background
        // here.
        if (holder.getAdapterPosition() == 0) {
            holder.getView<TextView>(R.id.tvLable).setBackgroundResource(R.mipmap.yjsales_lable_one)
        } else if (holder.getAdapterPosition() == 1) {
            holder.getView<TextView>(R.id.tvLable).setBackgroundResource(R.mipmap.yjsales_lable_two)
        } else if (holder.getAdapterPosition() == 2) {
            holder.getView<TextView>(R.id.tvLable).setBackgroundResource(R.mipmap.yjsales_lable_three)
        } else {
            // Resource 0 removes the background, which a recycled view from one of the top three
            // rows would otherwise keep.
            holder.getView<TextView>(R.id.tvLable).setBackgroundResource(0)
        }
        // The rank text comes from the adapter position, not from the bean: position 0 shows "1"
        // and position 9 shows "10".
        holder.setText(R.id.tvLable, (holder.getAdapterPosition() + 1).toString())
        holder.setText(R.id.tv_title, item.getAgentOperatorName())
        holder.setText(R.id.tv_ones, item.getTheFirstColumn())
        holder.setText(R.id.tv_twos, item.getTheSecondColumn())
        holder.setText(R.id.tv_threes, item.getTheThirdColumn())
    }
}
