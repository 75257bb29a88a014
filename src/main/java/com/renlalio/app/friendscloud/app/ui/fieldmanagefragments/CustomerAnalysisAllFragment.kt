/*
 * Shows a customer-analysis dashboard for the time range that the parent fragment's filter holds.
 * The analysis result, observed from the view model, fills counters, a line chart, pie charts and
 * bar charts. Each analysis result starts a group-pie fetch using the current grouping flag, so
 * group data follows analysis data. The grouping popup refetches only the group pie. Section taps
 * open detail screens that share the same filter object under "xgFilterKey".
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerAnalysisBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GroupPieBean
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerAnalysisViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

import java.util.ArrayList

import kotlinx.android.synthetic.main.friendscloud_fragment_customeranalysis_all.*

import ry.chartlibrary.ChartBarHoriView
import ry.chartlibrary.ChartLineView
import ry.chartlibrary.ChartPieWidthListView
import ry.chartlibrary.bean.ChartDataBean
import ry.chartlibrary.bean.PieChartData

class CustomerAnalysisAllFragment : BaseFragment<CustomerAnalysisViewModel>() {

    /**
     * Latest analysis result, assigned by the analysis observer.
     */
    var customerAnalysis: CustomerAnalysisBean? = null
    /**
     * Latest group-pie result, assigned by the group observer.
     */
    var groupData: GroupPieBean? = null

    //是否为智能分组
    var intelligentFlag = 0

    override fun setCreatedLayoutViewId(): Int =R.layout.friendscloud_fragment_customeranalysis_all

    override fun initView() {
        // Retrying after an error reloads the analysis and shows the loading state again.
        emptyLayout.setErrorClickListener { getAnalysisData(true) }

        fullScreen.setOnClickListener(this)
        tvResidentialarea.setOnClickListener(this)
        tvCognitiveapproach.setOnClickListener(this)
        tvSourceofchannel.setOnClickListener(this)
        llAge.setOnClickListener(this)
        llBoughtHouse.setOnClickListener(this)
        tvCustomerintention.setOnClickListener(this)
        tvGrouping.setOnClickListener(this)
        // Starts the first load once the listeners are attached.
        getAnalysisData(true)
    }

    private fun getAnalysisData(isShowLoading: Boolean){
        if (isShowLoading) emptyLayout.showLoading()
        // Rereads the parent's filter on every load, so a changed parent filter applies to the
        // next reload. The fragment must be a child of CustomerAnalysisFragment, or this cast
        // throws ClassCastException.
        filtrateInfo = (parentFragment as CustomerAnalysisFragment).filtrateInfo
        mViewModel.fetchCustomerAnalysis(filtrateInfo.startTime, filtrateInfo.endTime)
    }

    /**
     * Reads filtrateInfo as set by getAnalysisData, so it relies on an analysis load having run
     * first.
     */
    private fun getGroupData(isShowLoading: Boolean, intelligentFlag: Int) {
        mViewModel.fetchGroupPie(filtrateInfo.startTime, filtrateInfo.endTime, isShowLoading, intelligentFlag)
    }

    override fun dataObserver() {
        mViewModel.getAnalysisLiveData()?.observe(this, Observer {
            isInit = true

            customerAnalysis = it
            // Chained after each analysis result without a loading indicator, reusing the grouping
            // flag last chosen in the popup.
            getGroupData(false, intelligentFlag)
            // A null emission throws here, before any view is updated.
            loadAnalysisData(it!!)
            curvesLines.setData(it.caModel)
            loadAddressAreaData(it.addressAreaPie)
            loadFindSrcData(it.findSrc)

            loadCreatSrcData(it.createSrc)
            loadArchivesStatusPieData(it.archivesStatusPie, it.ageRange, it.houseBoughtInfo)
        })

        mViewModel.getGroupLiveData()?.observe(this, Observer {
            groupData = it
            loadGroupPieData(it!!)
        })
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so one reset request causes exactly one reload
        // with loading shown.
        if (shouldReset) {
            shouldReset = false
            getAnalysisData(true)
        }
    }

    private fun loadAnalysisData(it: CustomerAnalysisBean){
        // Switches the empty layout from loading or error to the content view.
        emptyLayout.showView()
        tvBuild.text = it.archivesTotal.toString()
        tvCheckTrue.text = it.archivesCheckedTotal.toString()
        tvUnCheckTrue.text = it.archivesUnCheckedTotal.toString()
    }

    /**
     * 居住区域
     */
    private fun loadAddressAreaData(it: ArrayList<PieChartData>) {
        circleChartVertical.buid(it)
    }

    /**
     * 渠道来源
     */
    private fun loadFindSrcData(it: ChartDataBean) {
        // The two colour resources for this bar chart are set before the data is passed in.
        levelBarsRound.setLineColor(intArrayOf(R.color.circle_chart_yellow_dark, R.color.circle_chart_violet))
        levelBarsRound.isEnd(true)
        levelBarsRound.setData(it)
    }

    /**
     * 建档渠道
     */
    private fun loadCreatSrcData(it: ChartDataBean) {
        // Same setup as the channel-source bars, with a green first colour.
        levelBarsRoundTwo.setLineColor(intArrayOf(R.color.friendscloud_green_shape2, R.color.circle_chart_violet))
        levelBarsRoundTwo.isEnd(true)
        levelBarsRoundTwo.setData(it)
    }

    /**
     * 客户档案数据，档案年龄分布数据，档案业次数据
     */
    private fun loadArchivesStatusPieData(archivesStatusPie: ArrayList<PieChartData>, ageRange: PieChartData, houseBoughtInfo: PieChartData) {
        circleChartHorizontal.buid(archivesStatusPie)
        // The label becomes the range text followed by "most"; the count and percentage fill the
        // fields next to it.
        tvAge.text = ageRange.textStr+"最多"
        tvAgeNum.text = ageRange.data.toString()
        tvAgeDistribution.text = "占比  "+ageRange.percentStr
        tvHouse.text = houseBoughtInfo.textStr+"最多"
        tvHouseNum.text = houseBoughtInfo.data.toString()
        tvHouseDistribution.text = "占比  "+houseBoughtInfo.percentStr

    }

    /**
     * 分组数据
     */
    private fun loadGroupPieData(it: GroupPieBean) {
        // Rebuilt on each group result; both the analysis chain and the grouping popup lead here.
        circleChartHorizontalTwo.setParams("",2).buid(it.pieChat,1)
    }

    override fun onClick(v: View?) {
        when{
            // Each branch compares the clicked view by identity; a view matching none does
            // nothing.
            v==fullScreen -> curvesLines.toHoriFragment()
            // Three-part detail types are 1 for residential area, 2 for cognitive approach and 3
            // for channel source, each with its own title and hex colour.
            v==tvResidentialarea->toCustomerAnalysisThreeDetailFragment("居住区域详情","#a47bff",1)
            v==tvCognitiveapproach->toCustomerAnalysisThreeDetailFragment("获知渠道详情","#ffa413",2)
            v==tvSourceofchannel->toCustomerAnalysisThreeDetailFragment("渠道来源详情","#6988f8",3)
            // Two-part detail types are 1 for age distribution and 2 for houses previously bought.
            v==llAge->toCustomerAnalysisTwoDetailFragment("年龄分布",1)
            v==llBoughtHouse->toCustomerAnalysisTwoDetailFragment("曾置业次数",2)
            v == tvGrouping -> {
                FilterWindowUtil.buildingFilter(thisActivity as AppCompatActivity,tvGrouping,object : FilterWindowUtil.getAgentTypeListener{
                    override fun agentTypeListener(integer: Int?) {
                        // A null selection from the popup throws here. Otherwise the flag is
                        // stored for later analysis reloads and the group pie is refetched with
                        // loading shown.
                        intelligentFlag = integer!!
                        getGroupData(true, intelligentFlag)
                    }
                })
            }
            v == tvCustomerintention -> {
                val bundle = Bundle()
                // Passes the current filter so the intention screen uses the same time range.
                bundle.putSerializable("xgFilterKey", filtrateInfo)
                startActivityToFragment(CustomerIntentionFragment::class.java, bundle)
            }
        }
    }

    /**
     * 打开居住区域、获知渠道、渠道来源的详情页
     */
    fun toCustomerAnalysisThreeDetailFragment(titleName:String,colorString:String,type:Int){
        val bundle = Bundle()
        bundle.putInt("type",type)
        bundle.putString("titleName",titleName)
        bundle.putString("colorString",colorString)
        // The detail screen receives the same filter object under "xgFilterKey".
        bundle.putSerializable("xgFilterKey", filtrateInfo)
        startActivityToFragment(CustomerAnalysisThreeDetailFragment::class.java,bundle)
    }

    /**
     * 打开年龄分布、曾置业次数的详情页
     */
    fun toCustomerAnalysisTwoDetailFragment(titleName:String,type:Int){
        val bundle = Bundle()
        bundle.putInt("type",type)
        bundle.putString("titleName",titleName)
        bundle.putSerializable("xgFilterKey", filtrateInfo)
        startActivityToFragment(CustomerAnalysisTwoDetailFragment::class.java,bundle)
    }


    /**
     * State 1 replaces the content with an error page that offers a retry, state 3 only shows a
     * toast, and any other state is ignored.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> emptyLayout.showError(msg)
            3 ->{ toastError(msg)}
        }
    }

    companion object {
        /**
         * Takes no arguments, because the filter is read from the parent at load time.
         */
        fun newInstance(): CustomerAnalysisAllFragment {
            return CustomerAnalysisAllFragment()
        }
    }
}
