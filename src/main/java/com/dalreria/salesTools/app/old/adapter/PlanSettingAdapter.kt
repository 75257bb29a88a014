/*
 * Lists monthly target signing amounts. Each row shows the formatted amount, or the placeholder
 * "设置金额" when the amount is empty, "0" or "0.00". setTextStyle renders unset rows gray and normal
 * and set rows dark and bold. Tapping a row opens SureCancelDialog; its result rewrites that row's
 * views and is passed to numListener with the month. The adapter never writes the new amount back
 * into the bean, so a later rebind shows the bean's value unless the listener updates it.
 */
package com.dalreria.salesTools.app.old.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PlanSettingMonthBean
import com.dalreria.salesTools.app.old.utils.BigDecimalUtil
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import org.prinolor.android.utils.RxDataTool
import java.math.BigDecimal

/**
 * 每月目标签约金额设置
 */
class PlanSettingAdapter(data: MutableList<PlanSettingMonthBean>) :
    BaseQuickAdapter<PlanSettingMonthBean, BaseViewHolder>(R.layout.yjsales_item_contracttasksetting, data) {
    /**
     * When this is null, dialog results change only the visible row.
     */
    private var numListener: ((month: String, num: String) -> Unit)? = null

    fun setNumListener(numListener: (month: String, num: String) -> Unit) {
        this.numListener = numListener
    }

    override fun convert(helper: BaseViewHolder, item: PlanSettingMonthBean) {
        val tvMoney = helper.getView<TextView>(R.id.tv_planSignMoney)
        val tvMonth = helper.getView<TextView>(R.id.tv_planSignDetail)
        //初始化
        tvMoney.text =
            if (RxDataTool.isNullString(item.planSignMoney) || item.planSignMoney == "0" || item.planSignMoney == "0.00") {
                "设置金额"
            } else {
                "${BigDecimalUtil.formatScale(BigDecimal(item.planSignMoney!!.replace(",", "")))}"
            }
        tvMonth.text = item.planSignDetail
        //初始化颜色
        if (RxDataTool.isNullString(item.planSignMoney) || item.planSignMoney == "0" || item.planSignMoney == "0.00") {
            setTextStyle(true, tvMoney, tvMonth)
        } else {
            setTextStyle(false, tvMoney, tvMonth)
        }
        //条目点击事件
        if (helper.itemView != null)
            // The click listener is replaced on each bind so the dialog always targets this row's
            // item and views.
            helper.itemView.setOnClickListener {
                SureCancelDialog.get(context).show("设置${item.planSignDetail}份目标签约金额",
                    tvMoney.text.toString().replace(",", ""),
                    true,
                    false
                ) {
                    // it is the dialog's result string. An empty, "0" or "0.00" result restores
                    // the placeholder; any other value must parse as a BigDecimal.
                    tvMoney.text = if (it.isEmpty() || it == "0" || it == "0.00") {
                        "设置金额"
                    } else {
                        BigDecimalUtil.formatScale(BigDecimal(it))
                    }
                    //初始化颜色
                    setTextStyle(it.isEmpty() || it == "0" || it == "0.00", tvMoney, tvMonth)
                    //对外传值
                    numListener?.invoke(item.planSignDetail!!, if (it.isEmpty() || it == "0" || it == "0.00") {
                        ""
                    } else {
                        BigDecimalUtil.formatScale(BigDecimal(it))
                    })
                }
            }
    }

    /**
     * When z is true the unset style is applied: normal weight and the assist color on both views.
     * When false, both views turn dark and the amount turns bold.
     */
    private fun setTextStyle(z: Boolean, tvMoney: TextView?, tvMonth: TextView?) {
        if (z) {
            tvMoney?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvMoney?.setTextColor(context.resources.getColor(R.color.assist_text_color))
            tvMonth?.setTextColor(context.resources.getColor(R.color.assist_text_color))
        } else {
            tvMonth?.setTextColor(context.resources.getColor(R.color.dark_black_color))
            tvMoney?.setTextColor(context.resources.getColor(R.color.dark_black_color))
            tvMoney?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }
}
