/*
 * Binds one subscription or signing record per row into the item layout, with the adapter-wide
 * type choosing the mode: 0 shows the sign-time row and subscription wording, and 1 hides that row
 * and uses signing wording. The record's text fields are copied straight into their views. Then
 * the status button and the time title are set. A returned record (returnFlag 1) takes precedence
 * over either mode.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.content.Context

import com.allen.library.SuperButton
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SubscriptionSigningBean

/**
 * type is a var, so a new value applies only to rows bound after it changes; only 0 and 1 have
 * branches below.
 */
class SubscriptionSigningAdapter(context: Context, var type: Int, datas: List<SubscriptionSigningBean>) : CommonRecyclerAdapter<SubscriptionSigningBean>(context, datas, R.layout.friendscloud_item_signing_detail) {

    override fun convert(holder: ViewRecyclerHolder, item: SubscriptionSigningBean) {
        holder.setText(R.id.tvTitle, item.houseNumber)
        // Slash-separated names are shown one per line, e.g. "X/Y" shows as X above Y.
        holder.setText(R.id.tvNameAndPhone, item.customNames.replace("/", "\n"))
        holder.setText(R.id.tvMoney, item.amount)
        holder.setText(R.id.tvBuyTime, item.time)
        holder.setText(R.id.tvArea, item.area)
        holder.setText(R.id.tvSignTime, item.appointContractDate)
        holder.setText(R.id.tvProduct, item.productType)
        holder.setText(R.id.tvAdviser, item.sellers)
        holder.setVisible(R.id.layoutSignTime, type == 0)
        // moneyName feeds both the amount label here and the time title below; any type other than
        // 0 picks the signing word.
        val moneyName = if (type == 0) "认购" else "签约"
        holder.setText(R.id.tvMoneyName, "${moneyName}金额：")
        // A returned record replaces the mode's button and time title whatever type is.
        if (item.returnFlag == 1) {
            holder.getView<SuperButton>(R.id.btnOperatorState).also {
                it.text = "退房"
                it.setTextColor(context.resources.getColor(R.color.color_9))
                // setUseShape comes last so that the stroke colour set just before it takes
                // effect.
                it.setShapeStrokeColor(context.resources.getColor(R.color.color_9)).setUseShape()
            }
            holder.setText(R.id.tvBuyTimeTitle, "退房时间：")
        } else {
            when (type) {
                0 -> {
                    holder.getView<SuperButton>(R.id.btnOperatorState).also {
                        it.text = "认购"
                        it.setTextColor(context.resources.getColor(R.color.friendscloud_houseinfo_color_2))
                        it.setShapeStrokeColor(context.resources.getColor(R.color.friendscloud_houseinfo_color_2)).setUseShape()

                    }
                    holder.setText(R.id.tvBuyTimeTitle, "${moneyName}时间：")
                }
                1 -> {
                    holder.getView<SuperButton>(R.id.btnOperatorState).also {
                        it.text = "签约"
                        it.setTextColor(context.resources.getColor(R.color.friendscloud_sign))
                        it.setShapeStrokeColor(context.resources.getColor(R.color.friendscloud_sign)).setUseShape()
                    }
                    holder.setText(R.id.tvBuyTimeTitle, "${moneyName}时间：")
                }
            }
        }

    }
}
