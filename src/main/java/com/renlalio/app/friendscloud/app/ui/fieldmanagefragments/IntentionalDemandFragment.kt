/*
 * Fills four intention charts for the date range chosen in the parent CustomerIntentionFragment,
 * sending one request per chart type in a fixed order. fetchData resets chartType and starts the
 * chain. For each response, the observer uses chartType to pick the chart the data belongs to,
 * draws it, moves chartType on and requests the next type. The chain stops after propertyForm. All
 * responses share one LiveData, so this routing only holds while requests go out one at a time.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.IntendinfoChartViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.BarChartViewfillet

import kotlinx.android.synthetic.main.friendscloud_fragment_intentiondemand.*

class IntentionalDemandFragment : BaseFragment<IntendinfoChartViewModel>() {

    // Chart type of the request in flight, which the observer reads to route each response. It
    // steps through intendPriceTotal, idealArea, intendHouseType and propertyForm in that order.
    private var chartType = "intendPriceTotal"

    companion object {
        /**
         * Attaches an empty argument bundle, since this fragment reads no arguments.
         */
        fun newInstance(): IntentionalDemandFragment {
            val args = Bundle()
            val fragment = IntentionalDemandFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_intentiondemand
    }

    override fun initView() {
        isInit = true
        emptylayout.isSetChildHeight = true
        emptylayout.setErrorClickListener {
            fetchData()
        }
        fetchData()
    }

    // Restarts the chain from the first chart type and reads the filter from the parent on every
    // call, so a retry or reset picks up a changed date range. The cast throws if the parent is
    // not a CustomerIntentionFragment.
    private fun fetchData() {
        emptylayout.showLoading()
        chartType = "intendPriceTotal"
        filtrateInfo = (parentFragment as CustomerIntentionFragment).filtrateInfo
        viewModelGet()
    }

    private fun viewModelGet() {
        // Sends the stored filter's start and end times with whatever chartType is current.
        mViewModel.fetchIntendinfoChartData(filtrateInfo.startTime, filtrateInfo.endTime, chartType)
    }

    override fun dataObserver() {
        mViewModel.getIntendinfoChartLiveData()?.let {
            it.observe(this) { intendinfoChartBen ->
                emptylayout.showView()
                // Each chart's response triggers the request for the next chart type
                when (chartType) {
                    "intendPriceTotal" -> {
                        lvRound.setLineColor(intArrayOf(R.color.circle_chart_yellow, R.color.circle_chart_blue))
                        lvRound.setData(intendinfoChartBen.IntendInfo)
                        chartType =
                            "idealArea"
                        viewModelGet()
                    }
                    "idealArea" -> {
                        lvRoundTwo.setLineColor(intArrayOf(
                            R.color.friendscloud_green_shape2,
                            R.color.friendscloud_circle_chart_light_blue
                        ))
                        lvRoundTwo.setData(intendinfoChartBen.IntendInfo)
                        chartType =
                            "intendHouseType"
                        viewModelGet()
                    }
                    "intendHouseType" -> {
                        // The type is advanced before the bars are built, but the next request
                        // only goes out after the bar items are set.
                        chartType = "propertyForm"
                        // Builds one bar per listInfo entry and converts each value to Float, so
                        // three house types give an array of three items.
                        val barChartItemBeans = Array(intendinfoChartBen.IntendInfo.listInfo.size) { i ->
                            intendinfoChartBen.IntendInfo.listInfo[i].run { BarChartViewfillet.BarChartItemBean(text, value.toFloat(), textStr, valueStr)  }
                        }
                        lvRoundThree.setItems(barChartItemBeans, false)
                        viewModelGet()
                    }
                    "propertyForm" -> {
                        lvRoundFour.setLineColor(intArrayOf(
                            R.color.circle_chart_blue,
                            R.color.friendscloud_green_shape2
                        ))
                        // Last type in the chain, so no further request is sent from here.
                        lvRoundFour.setData(intendinfoChartBen.IntendInfo)
                    }
                }
            }
        }
    }

    // Runs the base reset first, then reloads all four charts starting from the first type.
    override fun reset() {
        super.reset()
        fetchData()
    }

    override fun showError(state: Int, msg: String) {
        // Other states are ignored, and the current view stays as it is.
        if (state == 1) {
            emptylayout.showError(msg)
        }
    }

}
