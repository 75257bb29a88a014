/*
 * Draws an order's status steps as a row of nodes joined by left and right connector lines, and
 * leaves tap handling to subclasses through itemClick. Each step shows its name and time. Reached
 * steps (itemStatus 2) are bold and dark, with green dotted connectors toward reached neighbours.
 * The reached step whose orderType equals orderTypeShow gets a distinct icon and the iv_ck mark,
 * so changing orderTypeShow and rebinding moves the highlight.
 */
package com.dalreria.salesTools.app.old.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.TimeLineBean
import com.prinolor.app.lib.refreshlayout.ViewHolder

/**
 * @fileName：OrderDetailStatusAdapter
 */
abstract class OrderDetailStatusAdapter(context: Context, datas: List<TimeLineBean>,var orderTypeShow:Int) :
    MyGridCommonAdapter<TimeLineBean>(context, datas, R.layout.yjsales_item_orderdetail_stutrs) {
    override fun convert(helper: ViewHolder, item: TimeLineBean) {
        helper.setText(R.id.tv_statusName, item.itemName)
        helper.setText(R.id.tv_createTime, item.itemTime)
        // Position 0 hides its left connector and the last position hides its right one, e.g. with
        // 3 steps the middle step keeps both.
        helper.getView<View>(R.id.view_line_left).visibility = if (helper.position == 0) View.INVISIBLE else View.VISIBLE
        helper.getView<View>(R.id.view_line_right).visibility = if (helper.position == count - 1) View.INVISIBLE else View.VISIBLE
        //1：未达成  2：已达成   未达成未实现不跳转
        if (item.itemStatus == 2) {
            // Only a reached step can be highlighted; unreached steps always get the un_change
            // icon and no iv_ck mark.
            if(orderTypeShow ==item.orderType){
                helper.getView<ImageView>(R.id.iv_subscribe).setImageResource(R.mipmap.yjsales_is_change)
                helper.getView<ImageView>(R.id.iv_ck).visibility = View.VISIBLE
            }else{
                helper.getView<ImageView>(R.id.iv_subscribe).setImageResource(R.mipmap.yjsales_deal_change)
                helper.getView<ImageView>(R.id.iv_ck).visibility = View.INVISIBLE
            }
            helper.getView<TextView>(R.id.tv_statusName).setTypeface(Typeface.DEFAULT_BOLD)
            helper.getView<TextView>(R.id.tv_statusName).setTextColor(mContext.resources.getColor(R.color.yjsales_color_323232,null))
            // Neighbours are read from mDatas with bounds checks. A connector turns green only
            // when both steps it joins are reached, e.g. with steps 0 and 1 reached and step 2
            // not, only step 0's right and step 1's left go green.
            if (helper.getPosition() + 1 < count && mDatas[helper.getPosition() + 1].itemStatus == 2) {
                helper.getView<View>(R.id.view_line_right).setBackgroundResource(R.drawable.yjsales_dotted_line_green)
            }
            if (helper.getPosition() > 0 && mDatas[helper.getPosition() - 1].itemStatus == 2) {
                helper.getView<View>(R.id.view_line_left).setBackgroundResource(R.drawable.yjsales_dotted_line_green)
            }
        } else {
            helper.getView<ImageView>(R.id.iv_subscribe).setImageResource(R.mipmap.yjsales_un_change)
            helper.getView<TextView>(R.id.tv_statusName).setTypeface(Typeface.DEFAULT)
            helper.getView<TextView>(R.id.tv_statusName).setTextColor(mContext.resources.getColor(R.color.assist_text_color,null))
            helper.getView<ImageView>(R.id.iv_ck).visibility = View.INVISIBLE
        }

        helper.getConvertView().setOnClickListener {
            //点击各自时间节点 ，查询各自列表
            if (item.itemStatus != 2) {
                return@setOnClickListener
            }
            itemClick(item.orderType)
        }
    }

    abstract fun itemClick(type:Int)
}
