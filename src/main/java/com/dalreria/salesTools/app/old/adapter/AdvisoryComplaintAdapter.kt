/*
 * Binds work-order rows: member, project, times and work number are set as text, and the numeric
 * workStatus picks both a status label and a matching text colour and background. Tapping a row
 * opens WorkListDetailFragment with the order id and status passed in a Bundle.
 */
package com.dalreria.salesTools.app.old.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkListBen
import com.dalreria.salesTools.app.old.ui.fragments.sell.WorkListDetailFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * Description: 工单列表adapter
 */
class AdvisoryComplaintAdapter(context: Context, datas: List<WorkListBen.WorkList>) :
    CommonRecyclerAdapter<WorkListBen.WorkList>(context, datas, R.layout.yjsales_item_advisory_complanint) {
    override fun convert(helper: ViewRecyclerHolder, item: WorkListBen.WorkList?) {
        // item is nullable here, so a null item gives null for the plain fields and the literal
        // text "null" inside the concatenated labels below.
        helper.setText(R.id.tv_memberName, item?.memberName)
        helper.setText(R.id.tv_memberMobile, item?.memberMobile)
        // Tabs pad the label and separate the city from the project: city A and project B show as
        // 项\t\t\t\t目：A\tB.
        helper.setText(R.id.tv_buildingProjectName,"项\t\t\t\t目："+item?.cityName+'\t'+item?.buildingProjectName)
        helper.setText(R.id.tv_createTime,"创建时间："+item?.createTime)
        helper.setText(R.id.tv_lastAuditTime,"提审时间："+item?.lastAuditTime)
        helper.setText(R.id.tv_workNo, item?.workNo)
        val tvWorkStatus = helper.getView<TextView>(R.id.tv_workStatus)
        // Codes 0 to 5 map to labels; any other value, or a null item, gives an empty label.
        tvWorkStatus.setText(
            when (item?.workStatus) {
                0 -> "处理中"
                1 -> "审核中"
                2 -> "驳回"
                3 -> "处理完毕"
                4 -> "已逾期"
                5 -> "审核不通过"
                else -> ""
            }
        )
        // Styling follows the same codes; when no branch matches, the text colour and background
        // are left as the recycled view already had them.
        when (item?.workStatus) {
            0 -> {
                tvWorkStatus.setTextColor(ContextCompat.getColor(context, R.color.yjsales_color_ffa70e))
                tvWorkStatus.setBackgroundResource(R.drawable.yjsales_fillet_oranges)
            }
            1 -> {
                tvWorkStatus.setTextColor(Color.parseColor("#63c1f2"))
                tvWorkStatus.setBackgroundResource(R.drawable.yjsales_fillet_examine)
            }
            2 -> {
                tvWorkStatus.setTextColor(ContextCompat.getColor(context, R.color.yjsales_color_ff644d))
                tvWorkStatus.setBackgroundResource(R.drawable.yjsales_fillet_sign)
            }
            3 -> {
                tvWorkStatus.setTextColor(Color.parseColor("#75ddb6"))
                tvWorkStatus.setBackgroundResource(R.drawable.yjsales_fillet_blue)
            }
            4 -> {
                tvWorkStatus.setTextColor(ContextCompat.getColor(context, R.color.yjsales_color_a278ff))
                tvWorkStatus.setBackgroundResource(R.drawable.yjsales_fillet_submor)
            }
            5 -> {
                tvWorkStatus.setTextColor(ContextCompat.getColor(context, R.color.dark_black_color))
                tvWorkStatus.setBackgroundResource(R.drawable.yjsales_fillet_gray)
            }
        }

        // item is read when the row is tapped, and item?.workId!! throws if the item or its workId
        // is null.
        helper.convertView.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("workId", item?.workId!!)
            bundle.putInt("status", item.workStatus)
            FragmentUtil.startNewFragment(context, WorkListDetailFragment::class.java, bundle)
        }
    }


}
