/*
 * Shows a single feedback message, passed in through the fragment arguments, in a text view.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.DistributionSettingViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment

import kotlinx.android.synthetic.main.friendscloud_fragment_feedback.*

class FeedbackFragment : BaseFragment<DistributionSettingViewModel>() {

    override fun setTitle(): String="反馈信息"

    override fun setCreatedLayoutViewId(): Int=R.layout.friendscloud_fragment_feedback

    override fun initView() {
        super.initView()
        // Arguments must be set before this runs, or the !! throws. If the "feedbackmsg" key is
        // missing, getString returns null.
        tv_feedback.setText(arguments!!.getString("feedbackmsg"))
    }

}
