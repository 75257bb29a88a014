/*
 * Shows one flow entry per row: its creation time and log text. The connecting line above the
 * first row is hidden.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.view.View
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DetailTransferBean

class DetailTransferAdapter<T>(datas: MutableList<DetailTransferBean.CustomCirculationListBean>) : CommonRecyclerAdapter<DetailTransferBean.CustomCirculationListBean>(datas, R.layout.friendscloud_item_detail_transfer) {

    override fun convert(holder: ViewRecyclerHolder, item: DetailTransferBean.CustomCirculationListBean) {
        // Both branches are needed because holders are reused. Without the VISIBLE branch, a row
        // that once held position 0 would keep its line hidden.
        if (holder.adapterPosition==0){
            holder.getView<View>(R.id.vieLine).visibility = View.INVISIBLE
        }else{
            holder.getView<View>(R.id.vieLine).visibility = View.VISIBLE
        }
        holder.setText(R.id.tvTime,item.createTime)
        holder.setText(R.id.tvContent,item.circulationLogContent)
    }
}
