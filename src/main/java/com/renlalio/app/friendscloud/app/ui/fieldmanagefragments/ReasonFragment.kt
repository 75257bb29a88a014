/*
 * Collects a typed reason and submits it with the "sellCustomArchivesIds" argument and reasonType
 * through ReasonViewModel. Success and error states both post a result string on the "invalid"
 * LiveEventBus channel, except error state 3, which only shows a popup. Closing any popup ends the
 * screen.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.jeremyliao.liveeventbus.LiveEventBus
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.ReasonViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.ReasonPopup

import kotlinx.android.synthetic.main.friendscloud_fragment_reason.*

import org.prinolor.android.utils.RxDataTool

/**
 * 无效原因填写界面
 */
class ReasonFragment : BaseFragment<ReasonViewModel>() {
    override fun setTitle(): String? {
        return "原因"
    }
    var reasonType: Int = 0

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_reason
    }

    override fun initView() {
        reasonType = arguments!!.getInt("reasonType")
        edit.setChangeBackgroundView(btn_sure)  //改变 确认 按钮状态
        val sellCustomArchivesIds = arguments!!.getString("sellCustomArchivesIds")
        // Only types 1 and 3 relabel the button; other values keep the layout's text.
        when (reasonType) {
            1 -> {
                btn_sure.text = "确定驳回"
            }
            3 -> {
                btn_sure.text = "确定无效"
            }
        }
        btn_sure.setOnClickListener {
            // Blank input only shows a toast; otherwise the trimmed text is sent, and nothing is
            // sent when the ids argument is null.
            if (RxDataTool.isNullString(
                    edit.editText.text.toString()
                )
            )
                toast("请输入原因!")
            else {
                sellCustomArchivesIds?.let { mViewModel.saveAuditInvalidApply(it, reasonType, edit.editText.text.toString().trim()) }
            }

        }
    }

    override fun showSuccess(state: Int, msg: String) {
        setState(state, msg)
    }

    override fun showError(state: Int, msg: String) {
        // State 2 goes through setState and posts the failure text because it is not 1; state 3
        // only shows a popup; other states are ignored.
        when (state) {
            2 -> {
                setState(state, msg)
            }
            3 -> {
                diatribution("置为无效失败", msg)
            }

        }
    }

    fun setState(state: Int, msg: String) {
        // For "A<br>B" the popup title is A and the body is B; without "<br>" no popup is shown,
        // and only state 1 posts the success text.
        if (msg.contains("<br>") == true) {
            val split = msg.split("<br>")
            diatribution(split[0], split[1])
        }
        LiveEventBus.get<String>("invalid")
            .post(
                if ((state == 1)) "置为无效成功"
                else "置为无效失败"
            )
    }

    private fun diatribution(title: String, msg: String) {
        ReasonPopup.get(
            thisContext, title,
            msg, "我知道了", false
        )
            .setOnConfirmListener {
                finishFramager()
            }.showP()
    }
}
