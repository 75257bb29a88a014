/*
 * Collects a free-text reason for giving up a referral and submits it to giveupreferral together
 * with the customer phone and intentionBuildId. On success, a confirmation dialog closes the
 * screen and posts false on "isReferralSuccess". On failure, the message is toasted.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.Gravity
import android.widget.Button

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ReasonViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.LinesEditView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog

import org.prinolor.android.utils.RxDataTool

//放弃转介原因
class ReasonFragment : BaseFragment<ReasonViewModel>() {
    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_reason

    override fun setTitle() = "放弃转介"

    /**
     * Falls back to an empty string when the argument is missing, so the request is still sent
     * with an empty phone.
     */
    var customTel: String = ""
    override fun initView() {
        customTel = arguments?.getString("customTel", "") ?: ""
        view!!.findViewById<LinesEditView>(R.id.edit)
            .setChangeBackgroundView(view?.findViewById(R.id.btn_sure))
        // getInt yields 0 when the key is absent.
        val intentionBuildId = arguments!!.getInt("intentionBuildId")
        view?.findViewById<Button>(R.id.btn_sure)!!.let { btn_sure ->
            btn_sure.setOnClickListener {
                // The emptiness check sees the raw text, while the request receives the trimmed
                // text.
                if (RxDataTool.isNullString(view!!.findViewById<LinesEditView>(R.id.edit).editText.text.toString())) {
                    toast("请输入原因!")
                } else {
                    mViewModel.giveupreferral(
                        customTel,
                        (view!!.findViewById<LinesEditView>(R.id.edit).editText.text.toString()).trim(),
                        intentionBuildId
                    )
                }
            }
        }

    }

    override fun showSuccess(state: Int, msg: String) {
        // Closing the screen and posting the event happen only when the user confirms the dialog,
        // not when it appears.
        SureCancelDialog.get(thisContext).setOnConfirmListener {
            finishFramager()
            LiveEventBus.get<Boolean>("isReferralSuccess").post(false)
        }.show("放弃转介成功", msg, "我知道了", Gravity.CENTER)
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }
}
