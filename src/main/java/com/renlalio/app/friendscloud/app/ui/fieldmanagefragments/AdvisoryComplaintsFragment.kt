/*
 * Shows consultation and complaint analysis as two pie charts over a date range. initView sets the
 * filter to the last-30-days scope, shows that range in the time label and asks the view model to
 * fetch. The observer then swaps the loading state for content and gives each chart its data. The
 * header menu opens the filter screen, whose OK result replaces the filter, updates the label and
 * fetches again. Tapping either summary label opens a detail screen that carries the current
 * filter.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.AdvisoryComplaintsBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.AdvisoryComplaintsViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import ry.chartlibrary.ChartPieWidthListView

/**
 *@Description 咨询投诉分析
 */
class AdvisoryComplaintsFragment : BaseFragment<AdvisoryComplaintsViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_advisorycomplaint
    }

    override fun setTitle(): String {
        return titleName
    }

    override fun initView() {
        isInit = true
        // dateType and both bounds all come from DAY30, so the time label and the query describe
        // the same range.
        filtrateInfo.dateType = "DAY30"
        filtrateInfo.startTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
        filtrateInfo.endTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[1]

        DateUtil.setTitleTime(filtrateInfo, getView()?.findViewById<TextView>(R.id.tv_time))

        getHeaderLayout()?.getMenuOneView()?.setOnClickListener {
            FragmentUtil.startForResultFilter(
                thisFragment, filtrateInfo
            )
        }

        // Retrying from the error state shows loading again, then re-fetches with the unchanged
        // filter.
        getView()!!.findViewById<EmptyLayout>(R.id.emptylayout)
            .setErrorClickListener(View.OnClickListener {
                getView()!!.findViewById<EmptyLayout>(R.id.emptylayout)
                    .showLoading()
                fetchData()
            })

        getView()!!.findViewById<EmptyLayout>(R.id.emptylayout)
            .showLoading()
        fetchData()
        setOnClickListener(R.id.tv_complain, R.id.tv_advisory)
    }

    private fun fetchData() {
        mViewModel!!.fetchData(filtrateInfo)
    }

    override fun dataObserver() {
        // Null values are skipped, so the loading or error state stays until real data arrives.
        mViewModel!!.advisoryComplaintsBean().observe(this, {
            it?.let {
                isInit = true
                getView()!!.findViewById<EmptyLayout>(R.id.emptylayout)
                    .showView()
                initData(it)
            }
        })
    }

    private fun initData(bean: AdvisoryComplaintsBean) {
        getView()!!.findViewById<ChartPieWidthListView>(R.id.circleChartView_complaints).buid(
            bean.pieComplainChartData
        )
        getView()!!.findViewById<ChartPieWidthListView>(R.id.circleChartView_advisory).buid(
            bean.pieSeekChartData
        )

    }

    override fun showError(state: Int, msg: String) {
        // Shows the failure message inside the empty layout, where a tap retries through the error
        // listener set in initView.
        getView()!!.findViewById<EmptyLayout>(R.id.emptylayout)
            .showError(msg)
    }

    override fun onClick(v: View) {
        val bundle = Bundle()
        // Only tv_complain and tv_advisory are registered, so type is 0 for complaints and 1 for
        // consultations, and the filter goes along so the detail screen uses the same range.
        bundle.putInt("type", if (v.id == R.id.tv_complain) 0 else 1)
        bundle.putSerializable("xgFilterKey", filtrateInfo)
        FragmentUtil.startNewFragment(
            thisContext, ComplainAndAdvisoryDetailFragment::class.java, bundle
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (FilterTimeFragment.FilterRequest == requestCode && Activity.RESULT_OK == resultCode) {
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            // This screen keeps no page state, so a new filter only needs the label refreshed and
            // one fetch.
            DateUtil.setTitleTime(filtrateInfo, getView()?.findViewById<TextView>(R.id.tv_time))
            fetchData()
        }
    }
}
