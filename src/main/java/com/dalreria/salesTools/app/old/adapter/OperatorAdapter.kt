/*
 * Binds operator rows in one of two modes chosen by thisType: mode 1 hides the check box, and any
 * other mode hides the delete icon and ticks rows whose agentOperatorId is in checkBoxId. The
 * caller fills checkBoxId. convert only reads it, so a change shows on a row only once that row is
 * bound again.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OperatorListBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

//成员
class OperatorAdapter(private val thisType: Int, data: List<OperatorListBean>) :
    CommonRecyclerAdapter<OperatorListBean>(R.layout.yjsales_item_operator, data) {

    //选中ID
    val checkBoxId = arrayListOf<Int>()

    //需要选中的 人框
    override fun convert(helper: ViewRecyclerHolder?, item: OperatorListBean?) {
        // Views are looked up with safe calls, so a null holder turns every step below into a
        // no-op.
        val imgHeader = helper?.getView<ImageView>(R.id.image_head)
        val tvName = helper?.getView<TextView>(R.id.tv_name)
        val tvDelete = helper?.getView<ImageView>(R.id.image_delete)
        val ckOperator = helper?.getView<CheckBox>(R.id.check_item)
        //隐藏选择框
        if (thisType == 1) {
            ckOperator?.visibility = View.GONE
        } else {
            tvDelete?.visibility = View.GONE
            //选中状态集合
            ckOperator?.isChecked = checkBoxId.contains(item?.agentOperatorId)
        }
        // With a null item the avatar and name are skipped; otherwise headUrl is loaded as a
        // circular image.
        if (item != null) {
            ImageLoaderManager.loadCircleImage(item.headUrl, imgHeader)
            tvName?.text = item.agentOperatorName
        }
    }

}
