/*
 * Binds order rows that carry an optional reminder strip, reusing the all-order layout with its
 * checkbox and seller labels always hidden. A row click and a reminder-strip click each build a
 * Bundle from the item's orderType and myTradeId and hand it to FragmentUtil.startFragment. The
 * row click passes OrderDetailsFragment, and the strip click passes RemindFragment along with the
 * reminder text and the order type label.
 */
package com.dalreria.salesTools.app.old.adapter

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.DealFollowUpBean
import com.dalreria.salesTools.app.old.ui.fragments.common.OrderDetailsFragment
import com.dalreria.salesTools.app.old.ui.fragments.common.RemindFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class DealFollowUpAdapter(data: List<DealFollowUpBean.remindListBean>) :
    CommonRecyclerAdapter<DealFollowUpBean.remindListBean>(R.layout.yjsales_item_all_order, data) {
    override fun convert(helper: ViewRecyclerHolder?, item: DealFollowUpBean.remindListBean?) {
        helper?.let {
            val checkItem = helper.getView<CheckBox>(R.id.check_item)
            checkItem.visibility = View.GONE
            helper.getView<TextView>(R.id.tv_sellers).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_seller).visibility = View.GONE
            val imageRedIcon = helper.getView<ImageView>(R.id.image_redicon)
            helper.setText(R.id.tv_roomCode, item?.roomCode)
            helper.setText(R.id.tv_orderType, item?.orderTypeStr())
            helper.setText(R.id.tv_customerInfo, item?.customerInfo)
            val relativeBottom = helper.getView<RelativeLayout>(R.id.relative_bottom)
            // isRemind 0 hides the reminder strip. Any other value shows it with the remind text,
            // and the red dot appears only when isRed is 1.
            if (item?.isRemind == 0) {
                relativeBottom.visibility = View.GONE
            } else {
                imageRedIcon.visibility = if (item?.isRed == 1) View.VISIBLE else View.GONE
                relativeBottom.visibility = View.VISIBLE
                helper.setText(R.id.tv_remind, item?.remind)
            }
            relativeBottom?.setOnClickListener {
                // The red dot is hidden on the spot when the strip is tapped, without changing
                // item.isRed, so a later rebind shows it again if isRed is still 1.
                imageRedIcon.visibility = View.GONE
                var bundle = Bundle().apply {
                    putInt("orderType", item?.orderType!!)
                    putInt("myTradeId", item?.myTradeId!!)
                    // infoStatus carries the same label that is shown in tv_orderType.
                    putString("infoStatus", item?.orderTypeStr())
                    putString("title", item?.remind)
                }
                FragmentUtil.startFragment(context, RemindFragment::class.java, bundle)
            }
            helper.convertView.setOnClickListener {
                var bundle = Bundle().apply {
                    putInt("orderType", item?.orderType!!)
                    putInt("myTradeId", item?.myTradeId!!)
                }
                FragmentUtil.startFragment(context, OrderDetailsFragment::class.java, bundle)
            }
        }
    }
}
