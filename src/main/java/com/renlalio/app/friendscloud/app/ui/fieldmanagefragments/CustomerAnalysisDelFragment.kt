/*
 * Shows the detail tab of the customer-file analysis screen. It loads its data through the view
 * model, gets the result back in `dataObserver`, and fills the charts and count labels from one
 * `CustomerAnalysisBean`. The date range always comes from the parent `CustomerAnalysisFragment`.
 * When the parent sets `shouldReset`, the next `onResume` fetches the data again. Clicks open
 * detail screens and pass along the same filter.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import androidx.lifecycle.Observer
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerAnalysisBean
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerAnalysisViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_customeranalysis_del.*
import ry.chartlibrary.bean.ChartDataBean
import ry.chartlibrary.bean.PieChartData

class CustomerAnalysisDelFragment : BaseFragment<CustomerAnalysisViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_customeranalysis_del
    }
    companion object {
        fun newInstance(): CustomerAnalysisDelFragment {
            return CustomerAnalysisDelFragment()
        }
    }

    /**
     * Holds the most recent bean received in `dataObserver`; it stays null until the first
     * response arrives.
     */
    var customerAnalysis: CustomerAnalysisBean? = null

    override fun initView() {
        // A retry from the error state repeats the same load. It reads the parent's current filter
        // again.
        emptyLayout.setErrorClickListener {
            initLoad()
        }
        initLoad()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // The parent sets this flag after a new filter is chosen, but only if `isInit` is true.
        // Clearing it before reloading stops later resumes from fetching again.
        if (shouldReset) {
            shouldReset = false
            //刷新
            initLoad()
        }
    }

    fun initLoad() {
        emptyLayout.showLoading()
        // The filter is copied from the parent on every load so that a reload uses the latest date
        // range. This fragment must be hosted inside `CustomerAnalysisFragment`, or the cast
        // throws a ClassCastException.
        filtrateInfo = (parentFragment as CustomerAnalysisFragment).filtrateInfo
        // No value is returned here. The response reaches the UI through the observer registered
        // in `dataObserver`.
        mViewModel.getCustomerAnalysisDel(filtrateInfo.startTime, filtrateInfo.endTime)
    }

    fun initListener() {
        // The detail screen receives a type code. The three-part screen uses 1 for residential
        // area, 2 for cognitive approach, 3 for channel source and 4 for deal cycle; the two-part
        // screen uses 1 for age and 2 for houses bought.
        tvResidentialarea.setOnClickListener { toCustomerAnalysisThreeDetailFragment("居住区域详情","#a47bff",1) }
        tvCognitiveapproach.setOnClickListener { toCustomerAnalysisThreeDetailFragment("获知渠道详情","#ffa413",2) }
        tvSourceofchannel.setOnClickListener { toCustomerAnalysisThreeDetailFragment("渠道来源详情","#6988f8",3) }
        llAge.setOnClickListener { toCustomerAnalysisTwoDetailFragment("年龄分布",1) }
        llBoughtHouse.setOnClickListener { toCustomerAnalysisTwoDetailFragment("曾置业次数",2) }
        tvCustomerDeal.setOnClickListener { toCustomerAnalysisThreeDetailFragment("客户成交周期明细","#6988f8",4) }
    }

    override fun dataObserver() {
        registerObserver(CustomerAnalysisBean::class.java).observe(this, Observer {
            emptyLayout.showView()
            customerAnalysis = it
            // Setting this flag marks the tab as loaded. The parent checks it to decide whether to
            // flag a reload.
            isInit = true
            //local
            circleChartVertical.buid(it.addressAreaPie)
            loadFindSrcData(it.findSrc)
            loadCreatSrcData(it.createSrc)
            //年龄
            loadArchivesStatusPieData(it.ageRange,it.houseBoughtInfo)
            //客户成交周期
            guestFileDeal.buid(it.archivesDealCyclePie)
            tvCycle.text=it.avgCycle
            //客户成交区域
            guestFileDealArea.buid(it.archivesDealAreaPie)
            //成交楼盘类型
            guestFileDealType.buid(it.archivesDealHousePie)
        })
    }
        private fun loadFindSrcData(it: ChartDataBean) {
            // Two colour resource ids set the bar line colours for this chart.
            levelBarsRound.setLineColor(intArrayOf(R.color.circle_chart_yellow_dark,R.color.circle_chart_violet))
            levelBarsRound.isEnd(true)
            levelBarsRound.setData(it)
        }
        private fun loadCreatSrcData(it: ChartDataBean) {
            levelBarsRoundTwo.setLineColor(intArrayOf(R.color.friendscloud_green_shape2,R.color.circle_chart_violet))
            levelBarsRoundTwo.isEnd(true)
            levelBarsRoundTwo.setData(it)
        }
        private fun loadArchivesStatusPieData(ageRange: PieChartData, houseBoughtInfo: PieChartData) {
            // Each row shows the top label with a suffix, its count taken from `data`, and its
            // share from `percentStr` after a prefix.
            tvAge.text=ageRange.textStr+"最多"
            tvAgeNum.text=ageRange.data.toString()
            tvAgeDistribution.text="占比  "+ ageRange.percentStr
            tvHouse.text=houseBoughtInfo.textStr+"最多"
            tvHouseNum.text=houseBoughtInfo.data.toString()
            tvHouseDistribution.text="占比  "+ houseBoughtInfo.percentStr
        }

    fun toCustomerAnalysisThreeDetailFragment(titleName:String, colorString:String,type:Int){
        val bundle= Bundle()
        bundle.putInt("type",type)
        // `isDel` = 1 is put into both detail bundles. The filter travels under "xgFilterKey", the
        // same key the parent reads back from the filter screen.
        bundle.putInt("isDel",1)
        bundle.putString("titleName",titleName)
        bundle.putString("colorString",colorString)
        bundle.putSerializable("xgFilterKey",filtrateInfo)
        startActivityToFragment(CustomerAnalysisThreeDetailFragment::class.java, bundle)
    }

    fun toCustomerAnalysisTwoDetailFragment(titleName:String,type:Int){
        val bundle= Bundle()
        bundle.putInt("type",type)
        bundle.putInt("isDel",1)
        bundle.putString("titleName",titleName)
        bundle.putSerializable("xgFilterKey",filtrateInfo)
        startActivityToFragment(CustomerAnalysisTwoDetailFragment::class.java, bundle)
    }
}
