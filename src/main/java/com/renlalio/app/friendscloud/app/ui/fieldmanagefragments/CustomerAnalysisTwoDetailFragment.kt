/*
 * Shows one customer-analysis pie chart whose data source depends on the "type" argument: 1 loads
 * age-range data, and any other value loads house-bought data. initView reads the arguments, wires
 * the filter and retry actions, then calls fetchData. dataObserver subscribes to the LiveData for
 * the same type, which clears the loading state and feeds the chart. A returned filter replaces
 * filtrateInfo, updates the time label and fetches again.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.Observer

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.AgeHouseBoughtViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

import kotlinx.android.synthetic.main.friendscloud_fragment_analysis_twodetail.*

/**
 * 客户分析
 * 1年龄  其他是否购房
 */
class CustomerAnalysisTwoDetailFragment : BaseFragment<AgeHouseBoughtViewModel>() {
    var type = 0

    override
    fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_analysis_twodetail
    }

    var isDeal = 0
    override
    fun initView() {
        arguments?.let {
            // The flag is read under the key "isDel", defaults to 0 when absent, and is passed
            // unchanged to both view-model fetches.
            isDeal = it.getInt("isDel", 0)
        }

        headerLayout?.let {
            it.setTitleText("${arguments?.getString("titleName")}详情")
        }

        getHeaderLayout()?.menuTwoView?.setOnClickListener {
            // Opens the filter screen seeded with the current filtrateInfo; the chosen range comes
            // back through onActivityResult.
            FragmentUtil.startForResultFilter(getThisFragment(), filtrateInfo)
        }
        // Retry refetches with whatever filter is current, so a failed load after a filter change
        // retries that same range.
        emptylayout.setErrorClickListener {
            fetchData()
        }
        tvType.text = arguments?.getString("titleName") ?: ""
        DateUtil.setTitleTime(filtrateInfo, tv_time)

        fetchData()
    }

    fun fetchData() {
        emptylayout.showLoading()
        // This branch must match the one in dataObserver so the fetched data lands in the LiveData
        // being observed; the !! requires the fragment to have been created with arguments.
        if (arguments!!.getInt("type") == 1) {
            mViewModel.fetchAgeRangeData(isDeal, filtrateInfo.startTime, filtrateInfo.endTime)
        } else {
            mViewModel.fetchHouseBoughtData(
                isDeal,
                filtrateInfo.startTime,
                filtrateInfo.endTime
            )
        }
    }

    // The LiveData is picked once, and the fragment is its lifecycle owner, so updates stop when
    // the fragment is destroyed.
    override fun dataObserver() {
        if (arguments?.getInt("type") == 1) {
            mViewModel.getAgeLiveData()
                    ?.observe(this, Observer {
                        emptylayout.showView()
                        // showView replaces the loading state set in fetchData before the chart
                        // redraws; a null emission would throw at the !!.
                        circleChartView_score.buid(it!!.pieChat)
                    })
        } else {
            mViewModel.getHouseBoughtLiveData()
                    ?.observe(this, Observer {
                        emptylayout.showView()
                        circleChartView_score.buid(it!!.pieChat)
                    })
        }
    }

    override
    fun showError(state: Int, msg: String) {
        emptylayout?.showError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the filter request code is handled; the new FilterInfo arrives
        // under "xgFilterKey".
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            fetchData()
        }
    }
}
