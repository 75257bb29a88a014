/*
 * Shows a main indicators detail screen with three charts filled from
 * MainIndicatorsDetailViewModel for the current filtrateInfo. initView prints the filter's time
 * range, wires the buttons and starts the first load. dataObserver waits for the loaded bean,
 * swaps the loading view for the content and hands one model to each chart, while showError puts
 * up an error view whose retry loads again. The header menu opens the filter screen, and
 * onActivityResult stores the chosen filter, refreshes the time label and reloads.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MainIndicatorsDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.MainIndicatorsDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_mainindicators.*

/**
 * 主要指标详情
 */
class MainIndicatorsDetailFragment: BaseFragment<MainIndicatorsDetailViewModel>() {


    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_mainindicators




    override fun initView() {
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        // Retry reloads with whatever filter is current at click time, so a filter changed since
        // the failure is used.
        emptylayout.setErrorClickListener {
            getData(filtrateInfo)
        }

        headerLayout?.menuTwoView?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment,filtrateInfo)
        }
        getData(filtrateInfo)
        setOnClickListener(*intArrayOf(R.id.image_one,R.id.image_two, R.id.image_four))
    }

    private fun getData(thisFilterinfo: FilterInfo){
        // The loading view stays up until the observer gets a non-null bean or showError replaces
        // it.
        emptylayout.showLoading()
        mViewModel.getMainIndicatorsDetas(thisFilterinfo,false,0,0,0,0,0)
    }

    override fun dataObserver() {
        mViewModel.mainIndicatorsDetailBean.observe(this, Observer {
            // A null value is ignored, so the layout keeps showing its previous state.
            if (it!=null){
                emptylayout.showView()
                initData(it)
            }
        })
    }


    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    private fun initData(bean:MainIndicatorsDetailBean){
        suitLinesView_two
            .setData(bean.mainSrModel)
        suitLinesView_four
            .setData(bean.mainCtModel)
        // The width is set before the model and build, so build uses a width of 95.
        linebtnView.setBtnWidth(95)
            .setChartListModel(bean.mainIdModel)
            .build()
    }

    // image_one opens linebtnView, while image_two and image_four open the two suit line charts of
    // the same number.
    override fun onClick(view: View) {
        when(view.id){
            R.id.image_one->{
                linebtnView.toHoriFragment()
            }
            R.id.image_two->{
                suitLinesView_two .toHoriFragment()
            }
            R.id.image_four->{
                suitLinesView_four .toHoriFragment()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to FilterTimeFragment.FilterRequest is handled; a cancelled
        // filter keeps the old filter and data.
        if (requestCode==FilterTimeFragment.FilterRequest && resultCode ==Activity.RESULT_OK){
            // The result intent must carry a FilterInfo under "xgFilterKey"; a null intent throws
            // at the !! check.
            filtrateInfo=data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            getData(filtrateInfo)
        }
    }

    override fun setTitle(): String {
        return "主要指标详情"
    }
}
