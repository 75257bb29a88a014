/*
 * Edits a yearly signing-amount plan and its split into monthly amounts, shown in a three-column
 * grid. dataObserver fills mDataList (the rows the adapter edits) and checkList (a separate copy
 * of the loaded months), and sets et_money to the total or to the placeholder "设置总金额", which the
 * other handlers treat as "no total set". The total dialog, the adapter's number listener,
 * averaging and clearing all change mDataList or et_money and then call isChange(true). saveData
 * checks that the month sum matches the total before sending JSON through the view model. The
 * isChange flag colours the save button and makes back and navigation ask for confirmation.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.graphics.Color
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.noober.background.drawable.DrawableCreator
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.PlanSettingAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PlanSettingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PlanSettingMonthBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.PlanSettingViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.BigDecimalUtil
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.widget.DividerGridItemDecorations
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.android.synthetic.main.yjsales_fragment_plansetting.*
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class PlanSettingFragment : BaseFragment<PlanSettingViewModel>(){

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_plansetting
    }

    private lateinit var mAdapter: PlanSettingAdapter

    /**
     * Rows bound to the adapter; the number listener edits their amounts in place, and clearing or
     * averaging rebuilds them.
     */
    private val mDataList = ArrayList<PlanSettingMonthBean>()
    /**
     * Months as loaded; clearing and averaging take dates and details from it, so they build no
     * rows before data has loaded.
     */
    private val checkList = ArrayList<PlanSettingMonthBean>()
    /**
     * Save payload, rebuilt on each saveData call with the total row at index 0.
     */
    private val okList = ArrayList<PlanSettingMonthBean>()

    /**
     * Unsaved-edit flag; set only through isChange(), which also recolours tv_ok.
     */
    private var isChange = false

    override fun initView() {

        mAdapter = PlanSettingAdapter(mDataList)
        nestedscrollview.layoutManager = GridLayoutManager(thisContext, 3)
        nestedscrollview.addItemDecoration(DividerGridItemDecorations(thisContext))
        nestedscrollview.adapter = mAdapter

        ll_money.setOnClickListener {
            val dialog = SureCancelDialog.get(context)
            // The dialog is prefilled with the current text, commas removed, so it shows the
            // placeholder when no total is set.
            dialog.show("设置本年度签约总金额",et_money.text.toString().replace(",",""),true,true) { input->
                if (input != null) {
                    // Empty or zero input resets the total to the placeholder and greys the clean
                    // button, but leaves the change flag as it was.
                    if (input.isNotEmpty() && input != "0" && input != "0.00") {
                        // A change is recorded only when the formatted input differs from what is
                        // displayed.
                        if(et_money.text.toString()!= BigDecimalUtil.formatScale(BigDecimal(input))){
                            et_money.text = BigDecimalUtil.formatScale(BigDecimal(input))
                            isChange(true)
                        }
                    }else{
                        et_money.text = "设置总金额"
                        isCanClean(false)
                    }
                }
            }
        }

        tv_av.setOnClickListener {
            avMoney()
        }

        // For each edit, walks every month, writes the new amount into the row whose
        // planSignDetail matches day, and sums all non-blank amounts. The total is then raised to
        // that sum if it is smaller, or set from it if no total exists; it is never lowered.
        mAdapter.setNumListener { day, num ->
            var caMon = BigDecimal(0)
            if(mDataList.size>0){
                for(i in 0 until mDataList.size){
                    if(mDataList[i].planSignDetail == day){
                        if(mDataList[i].planSignMoney != num.replace(",","")){
                            mDataList[i].planSignMoney = num.replace(",","")
                            isChange(true)
                        }

                    }
                    if(!RxDataTool.isNullString(mDataList[i].planSignMoney)){
                        caMon = BigDecimalUtil.formatScaleNoDots(mDataList[i].planSignMoney).add(caMon)
                    }
                }
            }
            if(caMon>BigDecimal(0)){
                isCanClean(true)
            }
            if("设置总金额" == et_money.text.toString()){
                et_money.text = BigDecimalUtil.formatScale(caMon)
            }else{
                // Example: total 100, months summing to 120, so the total becomes 120.
                if(BigDecimalUtil.formatScaleNoDots(et_money.text.toString())<caMon){
                    et_money.text = BigDecimalUtil.formatScale(caMon)
                }
            }
        }

        // Saving needs both unsaved edits and a real total.
        tv_ok.setOnClickListener {
            if(isChange){
                if("设置总金额" != et_money.text.toString()){
                    saveData()
                }
            }
        }


        headerLayout?.navigationView?.setOnClickListener {
            if(isChange){
                // Cancel ("放弃保存") leaves the screen without saving; confirm just closes the dialog
                // so editing continues.
                SureCancelDialog.get(context)
                    .setOnCancelListener {finishFramager()}
                    .setOnConfirmListener {}
                    .show("提示", "是否保存当前数据？", "放弃保存", "继续编辑")
            }else{
                finishFramager()
            }
        }

        // Resets every month to a blank amount, keeping dates and details; the total is kept.
        tv_clean.setOnClickListener {
            if("设置总金额" == et_money.text.toString()){
                return@setOnClickListener
            }
            if(checkList.isNotEmpty()){
                mDataList.clear()
                for(i in 0 until checkList.size){
                    mDataList.add(PlanSettingMonthBean(checkList[i].planSignDate,"",checkList[i].planSignDetail))
                }
                mAdapter.notifyDataSetChanged()
            }
            isChange(true)
            isCanClean(false)
        }
        empty_layout.setErrorClickListener{fetDataDetail()}
        fetDataDetail()

    }

    /**
     * Splits the total evenly over 12 months, rounding down to 2 decimals, and puts the remainder
     * in the first month. Example: total 1000 gives div 83.33, surp 1000 − 999.96 = 0.04, so the
     * first month gets 83.37 and the others 83.33. The divisor is fixed at 12 whatever the size of
     * checkList.
     */
    private fun avMoney(){
        if("设置总金额" == et_money.text.toString()){
            return
        }
        //总金额
        val totalText = et_money.text.toString().replace(",","")
        // 每个月
        val div = BigDecimalUtil.formatScaleNoDots(BigDecimal(totalText).divide(BigDecimal(12),2, RoundingMode.DOWN))
        val surp = BigDecimalUtil.formatScaleNoDots(et_money.text.toString()).subtract(div.multiply(BigDecimal(12)))
        if(checkList.isNotEmpty()){
            mDataList.clear()
            mDataList.add(PlanSettingMonthBean(checkList[0].planSignDate,BigDecimalUtil.formatScale(div.add(surp).toString()),checkList[0].planSignDetail))
            for(i in 1 until checkList.size){
                mDataList.add(PlanSettingMonthBean(checkList[i].planSignDate,BigDecimalUtil.formatScale(div.toString()),checkList[i].planSignDetail))
            }
            mAdapter.notifyDataSetChanged()
        }
        isChange(true)
        isCanClean(true)
    }

    // 保存数据
    private fun saveData(){
        // Sum of the non-blank monthly amounts, commas removed.
        var cd = BigDecimal(0)
        okList.clear()
        if(mDataList.size>0){
            for(i in 0 until mDataList.size){
                if(!RxDataTool.isNullString(mDataList[i].planSignMoney)){
                    cd= cd.add(BigDecimal(mDataList[i].planSignMoney.replace(",","")))
                }
                // Blank or null amounts are sent as empty strings rather than skipped, so every
                // month appears in the payload.
                okList.add(PlanSettingMonthBean(mDataList[i].planSignDate,(mDataList[i].planSignMoney ?: "").replace(",",""),mDataList[i].planSignDetail))
            }
        }

        // Total row with empty date and detail, placed ahead of the months.
        okList.add(0, PlanSettingMonthBean("", et_money.text.toString().replace(",",""), ""))
        // Rejects a sum whose string form is "0", for example when all months are blank.
        if(cd.toString() == "0"){
            toast("请设置月份金额")
            return
        }
        // Compares string forms: the raw sum against the total formatted by formatScale with
        // commas stripped.
        if(cd.toString() != BigDecimalUtil.formatScale(BigDecimal(et_money.text.toString().replace(",",""))).replace(",","")){
            toast("月份金额相加总数需等于年度签约总金额")
            return
        }
        val data = JSON.toJSONString(okList)

        // The result comes back through showSuccess or showError.
        mViewModel.savePlanSetting(data!!)
    }

    override fun dataObserver() {
        registerObserver(PlanSettingBean::class.java).observe(this, Observer {
            empty_layout.showView()
            // Falls back to the unit "万元" when the bean has no unitName.
            tv_unitName.text = "本年度月份签约金额(${it.unitName ?: "万元"})"
            val mbal = FormatScaleNumUtil.AnalysisNumber(it.yearData.planSignMoneyStr)
            // A missing or zero total shows the placeholder instead of a number.
            et_money.text = if (mbal.dataInitial != null && mbal.dataInitial != "0" && mbal.dataInitial != "0.00") { BigDecimalUtil.formatScale(BigDecimal(mbal.dataInitial!!.replace(",","")))} else { "设置总金额" }
            tv_totalmoney.text = "本年度签约总金额(${mbal.dataUnit})"
            checkList.clear()

            mDataList.clear()
            // Both lists get their own instances, so editing mDataList does not change checkList.
            for (i in it.monthData.indices) {
                mDataList.add(PlanSettingMonthBean(it.monthData[i].planSignDate,FormatScaleNumUtil.AnalysisNumber(it.monthData[i].planSignMoneyStr).dataInitial,it.monthData[i].planSignDetail))
                checkList.add(PlanSettingMonthBean(it.monthData[i].planSignDate,FormatScaleNumUtil.AnalysisNumber(it.monthData[i].planSignMoneyStr).dataInitial,it.monthData[i].planSignDetail))
                // The clean button is highlighted if any loaded month has an amount.
                if(!RxDataTool.isNullString(it.monthData[i].planSignMoneyStr)){
                    isCanClean(true)
                }
            }
            mAdapter.notifyDataSetChanged()
        })
    }

    // 获取详情
    private fun fetDataDetail(){
        // The loading state stays until dataObserver calls showView or showError state 1 shows the
        // error page.
        empty_layout.showLoading()
        mViewModel.fetchDataDetail()
    }

    // 是否更改
    private fun isChange(isChanges: Boolean){
        // The save button turns orange only when there are changes and a real total; otherwise it
        // is grey.
        tv_ok.setBackgroundResource(if(isChanges){if("设置总金额" != et_money.text.toString()) R.color.yjsales_color_ffa70e else R.color.yjsales_color_dfdfdf}else{R.color.yjsales_color_dfdfdf})
        isChange = isChanges
    }
    // 是否清除
    private fun isCanClean(isCan: Boolean){
        // Blue when clearing is meaningful, grey otherwise; this changes only the look, since the
        // tv_clean listener does not check it.
        val stroke = if(isCan){"#61bbf8"}else{"#999999"}
        tv_clean.setTextColor(Color.parseColor(stroke))
        val drawables = DrawableCreator.Builder()
            .setCornersRadius(ForPxTp.dip2px(context,15f))
            .setStrokeColor(Color.parseColor(if(isCan){"#61bbf8"}else{"#999999"}))
            .setStrokeWidth(ForPxTp.dip2px(context,1f))
            .build()
        tv_clean.background = drawables
    }

    // 保存成功
    override fun showSuccess(state: Int, msg: String) {
        // The flag is reset first, so the back handling no longer prompts while the success dialog
        // is up.
        isChange(false)
        SureCancelDialog.get(context)
            .setOnConfirmListener {finishFramager()}.show("提示", msg, "我知道了")
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the page with the error view, whose retry calls fetDataDetail again;
        // other states only show a dialog.
        if(state == 1){
            empty_layout.showError(msg)
        }else{
            SureCancelDialog.get(context)
                .setOnConfirmListener {}
                .show("提示", msg, "我知道了")
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes the back press while the discard dialog decides whether to
        // leave.
        return if(isChange){
            SureCancelDialog.get(context)
                .setOnCancelListener {finishFramager()}
                .show("提示", "是否保存当前数据？", "放弃保存", "继续编辑")
            true
        }else{
            false
        }
    }

    override fun isStatusBarDarkFont() = false

    override fun setTitle() = "编辑目标"
}
