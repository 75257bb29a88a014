/*
 * Shows a customer score pie chart and a score trend line chart for the date filter held in
 * filtrateInfo. initView sets a default 30-day range, writes it to tv_time and loads the data. The
 * header menu opens the filter screen for a result, and onActivityResult takes the returned
 * FilterInfo, shows it and reloads. Data comes back through mViewModel.mutableLiveData into
 * initData, while errors show in emptylayout, where a tap retries. Both success and error set
 * isInit.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerScoreBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerScoreViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_customerscore.*

class CustomerScoreFragment : BaseFragment<CustomerScoreViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_customerscore
    }

    override fun setTitle(): String {
        return titleName
    }

    override fun initView() {
        // Default filter: the last 30 days
        filtrateInfo.apply {
            dateType = "DAY30"
            // Start and end come from index 0 and index 1 of the same DAY30 scope, which is
            // computed once for each.
            startTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
            endTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[1]
        }
        // This runs after filtrateInfo is filled, so the label matches the range the first request
        // uses.
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        getHeaderLayout()?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        }
        emptylayout.setErrorClickListener { getGetData() }
        getGetData()
        // Clicks on these two views are routed to onClick below.
        setOnClickListener(R.id.imagefullscreen,
                R.id.tv_scoredetail)
    }

    private fun getGetData() {
        emptylayout.showLoading()
        // The result is not returned here; it arrives through mutableLiveData in dataObserver or
        // through showError.
        mViewModel.getDatas(filtrateInfo, false)
    }

    override fun dataObserver() {
        mViewModel.mutableLiveData.observe(this, Observer {
            // A null emission is ignored, so the loading state stays on screen.
            if (null != it) {
                isInit = true
                emptylayout.showView()
                initData(it)
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        isInit = true
        emptylayout.showError(msg)
    }

    /**
     * Fills the score pie chart and the trend line chart.
     */
    private fun initData(bean: CustomerScoreBean) {
        circleChartView_score.buid(bean.resultScore)

        suitLinesView.setData(bean.getCsModel())
    }

    override fun onClick(view: View) {
        val bundle = Bundle()

        when (view.id) {
            R.id.imagefullscreen -> suitLinesView.toHoriFragment()
            R.id.tv_scoredetail -> {
                // The current filter is passed along so the detail screen opens on the same date
                // range.
                bundle.putSerializable("xgFilterKey", filtrateInfo)
                bundle.putInt("checkIndex", 0)
                FragmentUtil.startNewFragment(thisContext, ScoreDetailFragment::class.java, bundle)
            }
        }
    }

    /**
     * Applies the filter returned by the filter screen and reloads the data.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled filter screen, leaves the current filter and data
        // unchanged.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            // The returned filter replaces filtrateInfo as a whole; it is shown first and then
            // used for the reload.
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            getGetData()
        }
    }
}
