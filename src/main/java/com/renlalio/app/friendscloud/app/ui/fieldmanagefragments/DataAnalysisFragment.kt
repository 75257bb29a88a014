/*
 * Shows a broker's data-analysis page: it requests figures for the filter and team selection held
 * by the parent BuildingBookShareFragment and binds the returned ArchivingTypeBean to seven
 * counters and a line chart. resetInit shows loading and starts the request, at startup, from
 * reset and from the error retry. The observer in dataObserver passes each result to initData. A
 * ranking link opens PersonalRankingFragment with the current team choice and filter, and
 * showError picks between the full error layout and a toast by state.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivingTypeBean
import com.renlalio.app.friendscloud.app.mvvm.model.DataAnalysisModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.RaiseNumberAnimTextView
import ry.chartlibrary.ChartLineWidthBtnView

/**
 * 经纪人-数据分析
 */
class DataAnalysisFragment : BaseFragment<DataAnalysisModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_data_analysis
    }

    override fun initView() {
        super.initView()
        // Set here at view setup, not when data or an error arrives.
        isInit = true
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).isSetChildHeight = true
        // 发起访问数据失败，再次重试点击回调
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            resetInit()
        }
        resetInit()
        view!!.findViewById<TextView>(R.id.tv_consultants_ranking).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type","1")
            //选中项(部门id,岗位id)
            if((parentFragment as BuildingBookShareFragment).groupIdAndOperatorId==null){
                bundle.putString("teamSelectedName","全部")
                bundle.putString("teamSelectedId","-1")
            }else{
                // Otherwise the label shown in the parent's tv_selected_type view is sent as the
                // name and the selection's agentId as the id; the unwrap throws if the parent's
                // view is missing.
                bundle.putString("teamSelectedName",(parentFragment as BuildingBookShareFragment).view?.findViewById<TextView>(R.id.tv_selected_type)!!.text.toString())
                bundle.putString("teamSelectedId",(parentFragment as BuildingBookShareFragment).groupIdAndOperatorId!!.agentId.toString())
            }
            bundle.putSerializable("xgFilterKey", (parentFragment as BuildingBookShareFragment).filtrateInfo)
            // The ranking page opens with type "1" plus the team selection and filter in this
            // bundle.
            startActivityToFragment(PersonalRankingFragment::class.java, bundle)
        }
        //折线图切换大屏的点击监听
        view!!.findViewById<ImageView>(R.id.img_share).setOnClickListener {
            view!!.findViewById<ChartLineWidthBtnView>(R.id.curvesShadowView).toHoriFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only clears the flag; no request is started here.
        if (shouldReset) {
            shouldReset=false
        }
    }

    private fun resetInit() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        if (parentFragment != null) {
            // Sends the parent's current filter and team selection; a null selection is passed
            // through unchanged.
            mViewModel.dataanalysis((parentFragment as BuildingBookShareFragment).filtrateInfo,(parentFragment as BuildingBookShareFragment).groupIdAndOperatorId)
        }
    }

    override fun reset() {
        // The base reset runs before the new request is started.
        super.reset()
        resetInit()
    }

    override fun dataObserver() {
        // A null result throws at the unwrap rather than reaching initData.
        registerObserver(ArchivingTypeBean::class.java).observe(this@DataAnalysisFragment) { it -> initData(it!!) }
    }

    /**
     * 绑定数据
     * */
    private fun initData(dataanalysis: ArchivingTypeBean) {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
        //上数面板
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_totalCount).setNumberWithAnimString(dataanalysis.browseData.share.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_houseTypeCount).setNumberWithAnimString(dataanalysis.browseData.browse.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_reservationsCount).setNumberWithAnimString(dataanalysis.browseData.visitors.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_assortCount).setNumberWithAnimString(dataanalysis.browseData.canBeArchived.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_reservationsCounts).setNumberWithAnimString(dataanalysis.browseData.archives.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_assortCounts).setNumberWithAnimString(dataanalysis.browseData.noArchived.toString(), true, false)
        // archivedRate is passed as it stands, while the other counters are converted with
        // toString.
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_archivedRate).setNumberWithAnimString(dataanalysis.browseData.archivedRate, true, false)

        //绑定折线图数据
        view!!.findViewById<ChartLineWidthBtnView>(R.id.curvesShadowView).setBtnWidth(70).setChartListModel(dataanalysis.daModel).build()
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the page with the error layout and its retry; any other state keeps the
        // current content and only shows a toast.
        if (state == 1) view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        else toast(msg)
    }
}
