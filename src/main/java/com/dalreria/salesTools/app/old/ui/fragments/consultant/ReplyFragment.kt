/*
 * Shows one client comment and lets the user post a reply to it. The comment comes from the
 * fragment arguments, and its avatar, name, status, text, time and any attached pictures are
 * filled in. The send button passes the comment id, the typed text and an essence flag to the view
 * model's savereply. showSuccess sets RESULT_OK on the activity and closes the screen. showError
 * instead shows a dialog with the message and leaves the screen open.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity.RESULT_OK
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ClientQuestionBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ReplyModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.AndroidBugWorkaround
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import kotlinx.android.synthetic.main.yjsales_fragment_reply.*
import org.prinolor.android.utils.RxDataTool

class ReplyFragment : BaseFragment<ReplyModel>() {
    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_reply

    override fun initView() {
        super.initView()

        AndroidBugWorkaround.assistActivity(activity)

        // The arguments must hold a ClientQuestionBean under "comment"; if the arguments are
        // missing or hold another type, this throws before any view is filled.
        val arguments = getArguments()!!
        val bean = arguments.get("comment") as ClientQuestionBean
        val img_head = bean.memberHeadimg
        ImageLoaderManager.loadImage(img_head,iv_header)
        tv_name.setText(bean.memberNickname)
        tv_check.setText(bean.visitTypeStatus)
        tv_content.setText(bean.commentContent)
        tv_time.setText(bean.createTime)
        tv_send.setOnClickListener(View.OnClickListener {
            var memberBuildingCommentId = bean.memberBuildingCommentId
            var commentContent = et_content.getText().toString()
            // Essence flag sent as 1 when the box is checked, otherwise 0.
            var isGood = if (cb_essence.isChecked()) 1 else 0
            mViewModel.savereply(memberBuildingCommentId, commentContent, isGood)
        })
        // Pictures are handled only when commentPic passes this check. The value is split on
        // commas, so "a,b,c" gives three items, and they are handed to a CommImageAdapter bound to
        // rv_pic.
        if (!RxDataTool.isNullString(bean.commentPic)) {
            var img = bean.commentPic
            var img_items = img.split(",")

            var mCommentPicAdapter: CommImageAdapter =
                CommImageAdapter(getThisFragment(), rv_pic, 3, null, null)

            mCommentPicAdapter.setList(img_items)

        }

        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Sending is possible only while the reply has at least one character. Before the
            // first edit, the button's state comes from the layout.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.toString().length > 0) {
                    tv_send.setClickable(true)
                    tv_send.setEnabled(true)
                } else {
                    tv_send.setClickable(false)
                    tv_send.setEnabled(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    override fun showSuccess(state: Int, msg: String) {
         toast(msg)
        // RESULT_OK tells the calling screen that a reply was saved, before finishFramager closes
        // this one.
        activity!!.setResult(RESULT_OK)
        finishFramager()
    }

    override fun showError(state: Int, msg: String) {
        // Every error state gets the same dialog, titled with a failure text and showing msg.
        SureCancelDialog.get(getThisContext())
            .setOnConfirmListener{
                // Nothing was saved: the screen stays open with the typed reply, so it can be sent again.
            }
            .show("回复失败", msg,"我知道了")
    }

    override fun setTitle() = "回复"
}
