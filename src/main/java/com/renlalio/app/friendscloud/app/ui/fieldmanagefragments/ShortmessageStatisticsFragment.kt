/*
 * Shows two line charts for a date range that starts as the last 30 days and reloads whenever the
 * filter screen returns a new range. initView seeds filtrateInfo and starts the load, getGetData
 * shows the loading view and asks the view model, and dataObserver feeds sstModel and ssrModel
 * into the two chart views. isInit is set on both success and error.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.ShortmessageStatisticsViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_shortmessgestatistics.*

class ShortmessageStatisticsFragment : BaseFragment<ShortmessageStatisticsViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_shortmessgestatistics
    }
    override fun setTitle(): String {
        return titleName
    }
    override fun initView() {
        // The default range is written before setTitleTime so the title shows it. Index 0 of
        // getDateScope is the start and index 1 is the end.
        filtrateInfo.dateType = "DAY30"
        filtrateInfo.startTime =  DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
        filtrateInfo.endTime =  DateUtil.getDateScope(DateTypeEmum.DAY30)[1]
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        headerLayout?.menuOneView?.setOnClickListener {
            //筛选
            FragmentUtil.startForResultFilter(thisFragment,filtrateInfo)
        }
        emptylayout!!.setErrorClickListener {
            getGetData()
        }
       getGetData()
        // Sends taps on both images to onClick below.
        setOnClickListener(*intArrayOf(R.id.image_one, R.id.image_two))
    }

    private fun getGetData() {
        emptylayout!!.showLoading()
        mViewModel.getData(filtrateInfo,false)
    }

    override fun dataObserver() {
        mViewModel.mutableLiveData.observe(this , {
            // A null result is ignored, so the loading view stays on screen.
            it?.run {
                isInit = true
                emptylayout!!.showView()
                suitLinesView_one.setData(sstModel)
                suitLinesView_two.setData(ssrModel)
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            // Each image acts only on its own chart: image_one on suitLinesView_one, image_two on
            // suitLinesView_two.
            R.id.image_one->{
                suitLinesView_one.toHoriFragment()
            }
            R.id.image_two->{
                suitLinesView_two.toHoriFragment()
            }
        }
    }
    override fun showError(state: Int, msg: String) {
        isInit = true
        emptylayout!!.showError(msg)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) { //筛选回调
            // The returned FilterInfo replaces the 30-day default as a whole, including dateType,
            // and the charts reload with a loading view.
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            getGetData()
        }
    }

}
