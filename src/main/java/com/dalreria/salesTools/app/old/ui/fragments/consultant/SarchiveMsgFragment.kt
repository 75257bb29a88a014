/*
 * Shows a message passed in the arguments and lets the user send the given customId through the
 * view model's sarchive call. On success it shows a toast, sets RESULT_OK on the activity and
 * finishes it. When archiveCode is 1, the send button is hidden and the title changes, so the
 * screen only displays the message.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.SarchiveMsgViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_sarchive_msg.*

class SarchiveMsgFragment : BaseFragment<SarchiveMsgViewModel>() {

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_sarchive_msg
    private var customId = ""
    override fun initView() {
        super.initView()
        // Missing arguments or any archiveCode other than 1 give false, which keeps the send
        // button visible.
        var archiveCode = arguments?.getInt("archiveCode") == 1
        if (archiveCode) {
            tv_callback.visibility = View.GONE
            headerLayout?.titleView?.setText("反馈信息")
        } else {
            tv_callback.visibility = View.VISIBLE
        }
        tv_msg.text = arguments?.getString("msg")
        // A missing customId becomes the string "null" through toString.
        customId = arguments?.getString("customId").toString()
        tv_callback.setOnClickListener {
            mViewModel.sarchive(customId)
        }
    }

    override fun dataObserver() {
        // Success path: the RESULT_OK set here is what lets the caller tell a completed send from
        // a plain back press.
        mViewModel.loadSarchive.observe(this, Observer {
            toastSuccess(it?.msg)
            thisActivity.setResult(Activity.RESULT_OK)
            finishActivity()
        })
    }

    override fun showError(state: Int, msg: String) {
        // Errors of every state go through the same toast helper.
        toastSuccess(msg)
    }

    override fun setTitle(): String = "回传明源"
}
