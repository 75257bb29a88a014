/*
 * Shows one row per month with a title and a completion rate as text and on a progress bar. The
 * completed and target amounts go through FormatScaleNumUtil into paired value and unit views,
 * labelled "完成" and "目标".
 */
package com.dalreria.salesTools.app.old.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PlanSettingDetailBean
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.widget.UpdataAPPProgressBar

class PlanSettingDetailAdapter(data: MutableList<PlanSettingDetailBean.MonthDataBean>) :
    BaseQuickAdapter<PlanSettingDetailBean.MonthDataBean, BaseViewHolder>(R.layout.yjsales_item_plansetting_detail,
        data) {
    override fun convert(helper: BaseViewHolder, item: PlanSettingDetailBean.MonthDataBean) {
        helper.setText(R.id.tv_month, item.title)
        helper.setText(R.id.tv_rate, item.finshRate)
        val progressBar = helper.getView<UpdataAPPProgressBar>(R.id.progressbar)
        if (progressBar != null)
            // Commas and the percent sign are stripped before parsing, so "1,025.5%" gives 1025.5.
            // Any other non-numeric text throws NumberFormatException.
            progressBar.progress =item.finshRate.replace(",","").replace("%","").toFloat()
        FormatScaleNumUtil.setNumberToTextViewWidthDigit(
            item.totalContractMoneyStr, true,
            helper.getView(R.id.tv_ok), null,
            helper.getView(R.id.tv_ok_unit), "完成")
        // This call has the same shape as the one above, but feeds the target amount into tv_plan
        // and tv_plan_unit.
        FormatScaleNumUtil.setNumberToTextViewWidthDigit(
            item.planContractMoneyStr, true,
            helper.getView(R.id.tv_plan), null,
            helper.getView(R.id.tv_plan_unit), "目标")
    }
}
