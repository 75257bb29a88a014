/*
 * Shows a horizontal bar chart of deal consideration factors for the time range held by the parent
 * CustomerIntentionFragment. Every load, whether initial, from the error button or from reset,
 * first re-reads filtrateInfo from the parent, so this fragment must be hosted by that parent or
 * the cast fails. The view model's result then reaches dataObserver, which styles the chart and
 * fills it.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.IntendinfoChartViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import ry.chartlibrary.ChartBarHoriView

/**
 * 成交考虑因素
 */
class ConsiderationFactorsFragment : BaseFragment<IntendinfoChartViewModel>() {

    companion object {
        fun newInstance() = ConsiderationFactorsFragment()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_considerationfactiors
    }

    override fun initView() {
        isInit = true
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).isSetChildHeight = true
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener{
            fetchData()
        }
        fetchData()
    }

    private fun fetchData(){
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        filtrateInfo = (parentFragment as CustomerIntentionFragment).filtrateInfo //确保获取最新筛选条件
        // Requests chart data under the "idealOther" key for the current start and end times.
        mViewModel.fetchIntendinfoChartData(filtrateInfo.startTime, filtrateInfo.endTime, "idealOther")
    }

    override fun dataObserver(){
        mViewModel.getIntendinfoChartLiveData()?.observe(this) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
            requireView().findViewById<ChartBarHoriView>(R.id.lvIntention)
                .setLineColor(intArrayOf(R.color.circle_chart_yellow, R.color.circle_chart_blue))
            requireView().findViewById<ChartBarHoriView>(R.id.lvIntention).isEnd(true)
            requireView().findViewById<ChartBarHoriView>(R.id.lvIntention).setData(it.IntendInfo)
        }

    }

    override fun showError(state : Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

    /**
     * Reset also reloads, so the chart follows the parent's latest filter.
     */
    override fun reset() {
        super.reset()
        fetchData()
    }
}
