/*
 * Binds follow-up records as a timeline. Each row shows the follow type, time and operator, plus
 * an optional visitor count, image grid, customer name and content; each of these is hidden when
 * RxDataTool judges its text empty. The separator line is hidden on the last row. Images arrive as
 * one comma-separated string, which is split into a list for a nested CommImageAdapter that is
 * given the stored fragment.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.OrderDetailBean
import com.dalreria.salesTools.app.old.widget.RecyclerGridImageView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxDataTool

/**
 * @fileName：OrderDetailFllowAdapter
 */
class OrderDetailFllowAdapter(data: List<OrderDetailBean.FollowCaseBean>?, var fragment: Fragment) :
    CommonRecyclerAdapter<OrderDetailBean.FollowCaseBean>(R.layout.yjsales_item_orderdetail_follow, data) {
    override fun convert(holder: ViewRecyclerHolder, item: OrderDetailBean.FollowCaseBean) {
        // The holder's adapter position is compared to itemCount, e.g. with 4 items only the row
        // at position 3 hides view_line. The else branch restores the line on recycled rows.
        if(holder.adapterPosition == itemCount - 1){
            holder.getView<View>(R.id.view_line).visibility=View.GONE
        }else{
            holder.getView<View>(R.id.view_line).visibility=View.VISIBLE
        }
        if (!RxDataTool.isNullString(item.visitorsNum)){
            holder.getView<TextView>(R.id.tv_visit_num).visibility=View.VISIBLE
            holder.setText(R.id.tv_visit_num, item.visitorsNum)
        }else{
            holder.getView<TextView>(R.id.tv_visit_num).visibility=View.GONE
        }
        if (!RxDataTool.isNullString(item.imgs)){
            holder.getView<RecyclerGridImageView>(R.id.myRrecycler).visibility=View.VISIBLE
            // A CommImageAdapter is made for this row's nested RecyclerView on every bind, using
            // the adapter's fragment.
            var adapter = CommImageAdapter(fragment,holder.getView<RecyclerView>(R.id.myRrecycler),3,null,null)
            // The split keeps empty parts, e.g. "a.jpg,b.jpg" gives two entries, while "a.jpg,"
            // gives "a.jpg" and an empty last entry.
            adapter.setList(item.imgs.split(","))
        }else{
            holder.getView<RecyclerGridImageView>(R.id.myRrecycler).visibility=View.GONE
        }
        if (!RxDataTool.isNullString(item.archivesName)){
            holder.getView<TextView>(R.id.tv_fllowCustom).visibility=View.VISIBLE
            holder.setText(R.id.tv_fllowCustom,"跟进客户："+item.archivesName)
        }else{
            holder.getView<TextView>(R.id.tv_fllowCustom).visibility=View.GONE
        }
        holder.setText(R.id.tv_follow_state,"跟进方式："+ item.followType)
        if (!RxDataTool.isNullString(item.content)){
            holder.getView<TextView>(R.id.tv_msg).visibility=View.VISIBLE
        }else{
            holder.getView<TextView>(R.id.tv_msg).visibility=View.GONE
        }
        // Content is set even when its view is hidden, so a recycled row never keeps the previous
        // row's text.
        holder.setText(R.id.tv_msg, item.content)
        holder.setText(R.id.tv_time, item.followTime)
        holder.setText(R.id.tv_operatorName, item.operatorName)
    }

}
