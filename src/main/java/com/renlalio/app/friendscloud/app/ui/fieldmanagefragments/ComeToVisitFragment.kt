/*
 * Shows visit and scan counts for the current filter, with a trend chart and two pie charts.
 * initView wires the click handlers and calls getData, which puts emptyLayout into its loading
 * state and asks the view model for data. The result comes back through the ComeToVisitBean
 * observer registered in dataObserver, which fills the views. The filter lives in the shared
 * filtrateInfo: the header menu opens the filter screen, and onActivityResult replaces
 * filtrateInfo, refreshes the time label and reloads.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ComeToVisitBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.ComeToVisitViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

import kotlinx.android.synthetic.main.friendscloud_fragment_come_to_visit.*

class ComeToVisitFragment : BaseFragment<ComeToVisitViewModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_come_to_visit
    }

    override fun initView() {
        super.initView()
        // Retry from the error state re-runs the same request with whatever filtrateInfo currently
        // holds.
        emptyLayout.setErrorClickListener { getData() }
        headerLayout?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        }
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        setOnClickListener(img_enlarge, layoutVisitNum, layoutNewVisitNum, layoutOldVisitNum)
        getData()
    }

    override fun onClick(v: View) {
        if (v == layoutVisitNum || v == layoutNewVisitNum || v == layoutOldVisitNum) {
            val bundle = Bundle()
            bundle.putSerializable("filtrateInfo", filtrateInfo)
            // Each count layout's tag must hold an integer string, which tells
            // VisitCustomerFragment which list to show; a missing or non-numeric tag makes toInt
            // throw here.
            bundle.putInt("type", v.tag.toString().toInt())
            startActivityToFragment(VisitCustomerFragment::class.java, bundle)
        } else if (v == img_enlarge) {
            curvesShadowView.toHoriFragment()
        }
    }

    fun getData() {
        emptyLayout.showLoading()
        mViewModel.getData(filtrateInfo)
    }

    override fun dataObserver() {
        registerObserver(ComeToVisitBean::class.java).observe(this, {
            emptyLayout.showView()
            tvVisitNum.text = it.allVisit
            tvNewVisitNum.text = it.newVisit
            tvOldVisitNum.text = it.oldVisit
            tvVisitScan.text = it.allScan
            tvNewScan.text = it.newScan
            tvOldScan.text = it.oldScan

            // setNumCount(3) and the chart model are both set on the builder before build, so
            // build sees both.
            curvesShadowView.setNumCount(3)
                    .setChartListModel(it.atModel).build()
            circleVisit.buid(it.visitPieChart)
            circleScan.buid(it.scanPieChart)
        })
    }

    override fun setTitle(): String {
        return "来访扫码"
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK reply to the filter request reaches here; data is asserted non-null
            // and the xgFilterKey extra is cast to FilterInfo, so a missing intent or extra
            // throws.
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            getData()
        }
    }
}
