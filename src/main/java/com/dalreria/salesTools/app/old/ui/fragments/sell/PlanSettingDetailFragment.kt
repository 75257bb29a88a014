/*
 * Shows the yearly signing-target detail. initView binds an adapter over dataList and asks
 * PlanSettingViewModel to load. The observer registered for PlanSettingDetailBean then fills in
 * the target and completed amounts, the progress circle and the monthly rows. Loading and error
 * states go through the EmptyLayout, whose error click retries the same fetch.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.PlanSettingDetailAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PlanSettingDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.PlanSettingViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.NestRecyclerView
import ry.chartlibrary.ChartCirclePercentView

/**
 *详情
 */
class PlanSettingDetailFragment : BaseFragment<PlanSettingViewModel>() {


    private  lateinit var  mAdapter:PlanSettingDetailAdapter
    /**
     * The adapter holds this same list. It is changed in place rather than replaced, so the
     * adapter sees each new month set.
     */
    private val dataList = ArrayList<PlanSettingDetailBean.MonthDataBean>()

    override fun setCreatedLayoutViewId(): Int  = R.layout.yjsales_fragment_plansetting_detail

    override fun initView() {

        mAdapter = PlanSettingDetailAdapter(dataList)
        getView()?.findViewById<NestRecyclerView>(R.id.nestedscrollview)!!.adapter=mAdapter
        // Tapping the error state repeats the whole load.
        getView()?.findViewById<EmptyLayout>(R.id.empty_layout)!!.setErrorClickListener {
            fetchDataDetail()
        }
        fetchDataDetail()

    }


    private fun fetchDataDetail() {
        // Loading stays on screen until the observer calls showView or showError replaces it.
        getView()?.findViewById<EmptyLayout>(R.id.empty_layout)!!.showLoading()
        mViewModel.fetchDataList()
    }


    override fun dataObserver() {

        // Each delivered bean refreshes the whole screen, so repeated loads overwrite earlier
        // values instead of adding to them.
        registerObserver(PlanSettingDetailBean::class.java).observe(this, Observer {
            getView()?.findViewById<EmptyLayout>(R.id.empty_layout)!!.showView()
            var tipstext="本年度签约目标总金额"
            FormatScaleNumUtil.setNumberToTextViewWidthDigit(
                it.yearData.planContractMoneyStr,
                true,
                getView()?.findViewById<TextView>(R.id.et_money),
                null,
                getView()?.findViewById<TextView>(R.id.tv_totalmoney),
                tipstext
            )

            tipstext="已完成金额"
            FormatScaleNumUtil.setNumberToTextViewWidthDigit(
                it.yearData.totalContractMoneyStr,
                true,
                getView()?.findViewById<TextView>(R.id.tv_money_ok),
                null,
                getView()?.findViewById<TextView>(R.id.tv_okmoney),
                tipstext
            )

            // The rate arrives with a percent sign; for example "75%" becomes "75" before it
            // reaches the chart.
            getView()?.findViewById<ChartCirclePercentView>(R.id.circle_pro)!!.setValue(it.yearData.finshRate.replace("%",""))

            // Clearing first makes a reload replace the rows. A full notify is used because every
            // row may have changed.
            dataList.clear()
            dataList.addAll(it.monthData)
            mAdapter.notifyDataSetChanged()

        })


    }


    override fun isStatusBarDarkFont(): Boolean = false

    override fun setTitle(): String = "签约目标详情"


    /**
     * Any error, whatever its state code, shows msg in the EmptyLayout, whose click runs
     * fetchDataDetail again.
     */
    override fun showError(state: Int, msg: String) {
        getView()?.findViewById<EmptyLayout>(R.id.empty_layout)!!.showError(msg)
    }


}
