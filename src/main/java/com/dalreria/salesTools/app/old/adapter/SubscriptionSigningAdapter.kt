/*
 * Binds each subscription or signing record to a list row by copying its fields into text views,
 * then styling the status button and the time label. A returned record (returnFlag 1) always gets
 * the "退房" style in color_9, whatever the type. Otherwise type 0 and type 1 each set their own
 * button text and colour. The type is a mutable field that is read at bind time, so changing it
 * affects every row bound afterwards.
 */
package com.dalreria.salesTools.app.old.adapter

import android.content.Context

import com.allen.library.SuperButton
import com.dalreria.salesTools.app.dynatown.old.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SubscriptionSigningBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class SubscriptionSigningAdapter (
    context: Context,
    var type: Int,
    datas: List<SubscriptionSigningBean>
) : CommonRecyclerAdapter<SubscriptionSigningBean>(context, datas, R.layout.yjsales_item_signing_detail) {

    override fun convert(holder: ViewRecyclerHolder, item: SubscriptionSigningBean) {
        holder.setText(R.id.tvTitle, item.houseNumber)
        // Each "/" in customNames becomes a line break, so "A/B" shows as two lines.
        holder.setText(R.id.tvNameAndPhone,item.customNames.replace("/","\n"))
        holder.setText(R.id.tvMoney, item.amount)
        holder.setText(R.id.tvBuyTime, item.time)
        holder.setText(R.id.tvArea, item.area)
        holder.setText(R.id.tvSignTime, item.appointContractDate)
        holder.setText(R.id.tvProduct, item.productType)
        holder.setText(R.id.tvAdviser, item.sellers)
        // The sign-time row is visible only for type 0; for any other type it is hidden.
        holder.setVisible(R.id.layoutSignTime,type == 0)
        // The same prefix feeds both the money label and the time label, so type 1 gives "签约金额："
        // and "签约时间：".
        val str = if (type == 0) "认购" else "签约"
        holder.setText(R.id.tvMoneyName,"${str}金额：")
        // returnFlag is checked before type, so a returned record overrides the type styling and
        // labels its time as the return time.
        if ( item.returnFlag ==1){
            (holder.getView(R.id.btnOperatorState) as SuperButton).apply {
                text ="退房"
                // The text colour and the stroke colour are set to the same value, and setUseShape
                // applies the stroke change to the button.
                setTextColor(this@SubscriptionSigningAdapter.context.resources.getColor(R.color.color_9))
                setShapeStrokeColor(this@SubscriptionSigningAdapter.context.resources.getColor(R.color.color_9)).setUseShape()
            }
            holder.setText(R.id.tvBuyTimeTitle, "退房时间：")
        }else {
            when (type) {
                0 -> {
                    (holder.getView(R.id.btnOperatorState) as SuperButton).apply {
                        text ="认购"
                        setTextColor(this@SubscriptionSigningAdapter.context.resources.getColor(R.color.yjsales_color_ff7e00))
                        setShapeStrokeColor(this@SubscriptionSigningAdapter.context.resources.getColor(R.color.yjsales_color_ff7e00)).setUseShape()
                    }
                    holder.setText(R.id.tvBuyTimeTitle, "${str}时间：")
                }
                1 -> {
                    (holder.getView(R.id.btnOperatorState) as SuperButton).apply {
                        text ="签约"
                        setTextColor(this@SubscriptionSigningAdapter.context.resources.getColor(R.color.yjsales_sign))
                        setShapeStrokeColor(this@SubscriptionSigningAdapter.context.resources.getColor(R.color.yjsales_sign)).setUseShape()
                    }
                    holder.setText(R.id.tvBuyTimeTitle, "${str}时间：")
                }
            }
        }
    }
}
