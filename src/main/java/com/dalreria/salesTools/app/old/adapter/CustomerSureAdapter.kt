/*
 * Binds rows showing a circular head image and a name for each customer, and the type passed in
 * picks between a delete mode and a selection mode. In selection mode a row's checkbox is ticked
 * when its sellArchiveId is in checkBoxId, a list that this adapter only reads and outside code
 * fills.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderDistributionBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class CustomerSureAdapter(
    type: Int,
    data: List<OrderDistributionBean.customListBean>
) :
    CommonRecyclerAdapter<OrderDistributionBean.customListBean>(R.layout.yjsales_item_operator, data) {
    private val thisType = type
    val checkBoxId = ArrayList<Int>()

    override fun convert(
        helper: ViewRecyclerHolder?,
        item: OrderDistributionBean.customListBean?
    ) {
        val imageHead = helper?.getView<ImageView>(R.id.image_head)
        val tvName = helper?.getView<TextView>(R.id.tv_name)
        val imageDelete = helper?.getView<ImageView>(R.id.image_delete)
        val checkItem = helper?.getView<CheckBox>(R.id.check_item)

        // Type 1 hides the checkbox; every other type hides the delete icon instead.
        if (thisType == 1) {
            checkItem?.visibility = View.GONE
        } else {
            imageDelete?.visibility = View.GONE
            checkItem?.isChecked = item?.sellArchiveId in checkBoxId
        }
        item?.let {
            ImageLoaderManager.loadCircleImage(it.headUrl, imageHead)
            tvName?.text = it.customName
        }
    }
}
