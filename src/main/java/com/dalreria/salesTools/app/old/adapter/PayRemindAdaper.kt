/*
 * Binds payment reminder rows showing item name, unpaid amount, last date and a colored time text.
 * A divider arrow appears between rows but is hidden on the last one.
 */
package com.dalreria.salesTools.app.old.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.RemindBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class PayRemindAdaper(data: MutableList<out RemindBean.PayRemind>?) :
    CommonRecyclerAdapter<RemindBean.PayRemind?>(
        R.layout.yjsales_item_reminder_content, data as MutableList<RemindBean.PayRemind?>?) {
    override fun convert(helper: ViewRecyclerHolder, item: RemindBean.PayRemind?) {
        helper.setText(R.id.tv_itemName, item?.itemName)
        // The amount is shown with a "￥" prefix, for example noPayAmount 500 gives "￥500".
        helper.setText(R.id.tv_noPayAmounts, "￥${item?.noPayAmount}")
        helper.setText(R.id.tv_lastDates, item?.lastDate)
        helper.setText(R.id.tv_timeStrs, item?.timeStr)
        // fontColor must be a string Color.parseColor accepts, such as "#FF3300"; otherwise the
        // call throws.
        helper.getView<TextView>(R.id.tv_timeStrs)!!.setTextColor(Color.parseColor(item?.fontColor))
        val view=helper.getView<View>(R.id.v_arrow)
        view!!.visibility = View.GONE
        // With 3 items only position 2 satisfies size − 1 == position, so rows 0 and 1 show the
        // arrow.
        if (data!!.size - 1 == helper.adapterPosition) {
            view!!.visibility = View.GONE
        } else {
            view!!.visibility = View.VISIBLE
        }
    }
}
