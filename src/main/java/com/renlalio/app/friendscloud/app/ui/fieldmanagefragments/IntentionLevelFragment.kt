/*
 * Shows two pie charts of customer intention level for the time range selected in the parent
 * CustomerIntentionFragment. fetchData copies the parent's filter and requests the first chart
 * with mode 0. The observer draws each result and, after the mode-0 result, requests mode 1 for
 * the same range, so the second chart always loads after the first. reset reruns this chain.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerAnalysisViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

import ry.chartlibrary.ChartPieWidthListView

class IntentionLevelFragment : BaseFragment<CustomerAnalysisViewModel>() {

    companion object {
        fun newInstance(): IntentionLevelFragment {
            val fragment: IntentionLevelFragment = IntentionLevelFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_intentionlevel
    }

    override fun initView() {
        // The inherited init flag is set before the first fetch starts.
        isInit=true
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).isSetChildHeight = true
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener { fetchData() }
        fetchData()
    }

    fun fetchData() {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        // The filter is copied from the parent on each fetch so the chained second request and any
        // retry reuse this same range.
        filtrateInfo = (parentFragment as CustomerIntentionFragment).filtrateInfo
        mViewModel.fetchGroupPie(
            filtrateInfo.startTime,
            filtrateInfo.endTime,
            false,
            0
        )
    }

    override fun dataObserver() {
        mViewModel.getGroupLiveData()?.observe(this, {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
            // A result with flag 0 fills the first chart and then triggers the mode-1 request; any
            // other flag fills the second chart and ends the chain.
            if (it!!.intelligentFlag == 0) {
                requireView().findViewById<ChartPieWidthListView>(R.id.circleChartView)
                    .buid(it.pieChat)
                mViewModel.fetchGroupPie(
                    filtrateInfo.startTime,
                    filtrateInfo.endTime,
                    false,
                    1
                )
            } else {
                requireView().findViewById<ChartPieWidthListView>(R.id.circleChartViewTwo)
                    .buid(it.pieChat)
            }

        })
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

    /**
     * After the base reset the data is fetched again, which re-reads the parent's filter and
     * restarts both charts.
     */
    override fun reset() {
        super.reset()
        fetchData()
    }
}
