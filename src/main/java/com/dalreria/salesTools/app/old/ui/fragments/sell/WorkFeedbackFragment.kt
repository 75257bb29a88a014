/*
 * Shows one work-feedback record passed in through the fragment arguments. newInstance stores the
 * bean under "feedBack", and initView reads it back to fill the text views and image grid. When
 * hasFeedBack is any value other than 0, it shows the empty layout with "无反馈信息" instead.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.FeedBackInfoBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_work_feedback.*

/**
 *@describe 工作反馈页面
 */

class WorkFeedbackFragment : BaseFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_work_feedback
    }

    override fun initView() {
        // This assumes the arguments were set by newInstance. If they are missing or hold no
        // "feedBack" entry, the cast to the non-null type throws.
        val feedBackInfo = arguments?.getSerializable("feedBack") as FeedBackInfoBean
        if (feedBackInfo.hasFeedBack==0){
            tv_feedBackId.text = feedBackInfo.feedBackId
            tv_memberName.text = feedBackInfo.memberName
            tv_memberMobile.text = feedBackInfo.memberMobile
            tv_cityBuildingProjectName.text = feedBackInfo.cityBuildingProjectName
            tv_feedBackSource.text = feedBackInfo.feedBackSource
            tv_feedBackType.text = feedBackInfo.feedBackType
            tv_followOperatorInfo.text = feedBackInfo.followOperatorInfo
            tv_feedBackContent.text = feedBackInfo.feedBackContent
            tv_feedBackTime.text = feedBackInfo.feedBackTime
            // The grid is shown only for a non-null, non-empty image list. Otherwise it is set to
            // GONE, so it takes no space in the layout.
            if(feedBackInfo.imgList != null && feedBackInfo.imgList.size>0) {
                my_gridview.visibility = View.VISIBLE
                CommImageAdapter(
                    thisFragment,
                    my_gridview,
                    3,
                    null,
                    null
                ).setList(feedBackInfo.imgList)
            }else{
                my_gridview.visibility = View.GONE
            }
        }else{
            emptylayout_feedback.showEmpty("无反馈信息")
        }
    }
    companion object {
        fun newInstance(feedBackInfo: FeedBackInfoBean): WorkFeedbackFragment {
            val fragment = WorkFeedbackFragment()
            val bundle = Bundle()
            // This key must match the one read back in initView.
            bundle.putSerializable("feedBack",feedBackInfo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
