/*
 * Shows one ranking row per operator with four totals. A missing total is shown as "0". The
 * numbers are green and blue for ordinary operators and one orange for the "其他" and "合计" rows.
 * Both color branches set all four views, because recycled rows would otherwise keep the colors of
 * the row they showed before.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.graphics.Color
import android.widget.TextView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DataDetailListBean

class DataDetailAdapter(data: List<DataDetailListBean.PageListBean>) :
    CommonRecyclerAdapter<DataDetailListBean.PageListBean>(R.layout.friendscloud_item_personalranking, data) {
    override fun convert(helper: ViewRecyclerHolder, item: DataDetailListBean.PageListBean?) {
        item?.let {
            helper.setText(R.id.tv_name,item.agentOperatorName)
            val tv_one = helper.getView<TextView>(R.id.tv_one)
            val tv_two = helper.getView<TextView>(R.id.tv_two)
            val tv_three = helper.getView<TextView>(R.id.tv_three)
            val tv_four = helper.getView<TextView>(R.id.tv_four)
            // The four totals are nullable strings. A null becomes "0" rather than an empty cell.
            tv_one?.text = item.totalCallVisit?:"0"
            tv_two?.text = item.totalCallVisitExt?:"0"
            tv_three?.text = item.totalCustomArchives?:"0"
            tv_four?.text = item.totalPhoneCheck?:"0"
            // "其他"、"合计"两行使用统一颜色
            if (item.agentOperatorName != "其他" && item.agentOperatorName != "合计" ){
                tv_one?.setTextColor(Color.parseColor("#3ac97c"))
                tv_two?.setTextColor(Color.parseColor("#3ac97c"))
                tv_three?.setTextColor(Color.parseColor("#5e8bf8"))
                tv_four?.setTextColor(Color.parseColor("#5e8bf8"))
            }else{
                // All four counts get the same orange so the summary rows stand apart.
                tv_one?.setTextColor(Color.parseColor("#f89109"))
                tv_two?.setTextColor(Color.parseColor("#f89109"))
                tv_three?.setTextColor(Color.parseColor("#f89109"))
                tv_four?.setTextColor(Color.parseColor("#f89109"))
            }
        }
    }
}
