/*
 * Binds deal-notice entries into rows showing customer name, order time, phone, message count and
 * order type, and picks the fill colour of the type label from the order type.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.coorchice.library.SuperTextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.DealnoticeBean
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class AdviseRemindAdaper(data: List<DealnoticeBean.NoticeListBean>?) :
    CommonRecyclerAdapter<DealnoticeBean.NoticeListBean>(
    R.layout.yjsales_item_advise_remind, data
) {

    override fun convert(helper: ViewRecyclerHolder?, item: DealnoticeBean.NoticeListBean?) {
        // Holder and item are force-unwrapped, so a null item throws here. The time line is order
        // type plus 时间： plus order time, and the count badge keeps its space but is hidden when
        // messageNum is 0 or less.
        helper!!
            .setText(R.id.tvName, item!!.customName)
            .setText(R.id.tvTime, "${item.orderType}时间：${item.orderTime}")
            .setText(R.id.tv_deal_num, item.messageNum.toString())
            .setText(R.id.tvState, item.orderType)

        (helper.getView<TextView>(R.id.tv_deal_num)).visibility =
            if (item.messageNum > 0) View.VISIBLE else View.INVISIBLE
        val tvTel: CopyPhoneText = helper.getView(R.id.tvTel)
        tvTel.setText(item.customTel)
        tvTel.setTextColor(R.color.secondary_text_color)
        tvTel.setTextSize(15f)
        // Only the exact type 签约 gets the ff644d fill; every other type, including a null one,
        // gets ffaa12.
        if ("签约" == item.orderType) {
            helper.getView<SuperTextView>(R.id.tvState)
                .setSolid(ContextCompat.getColor(context, R.color.yjsales_color_ff644d))
        } else {
            helper.getView<SuperTextView>(R.id.tvState)
                .setSolid(ContextCompat.getColor(context, R.color.yjsales_color_ffaa12))
        }
    }
}
