/*
 * Screen for giving up follow-up on a customer. The user types a reason, and a counter shows the
 * typed length out of 200. Submit is enabled only while the trimmed text is non-empty. On submit,
 * the archive id from the arguments and the reason go to giveupfollow. When the view model reports
 * success, a dialog's confirm button sets RESULT_OK on the host activity and closes the screen.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GiveupFollowModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import org.prinolor.android.utils.RxDataTool

class GiveupFollowFragment : BaseFragment<GiveupFollowModel>() {
    private var sellCustomArchivesId: String? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_giveup
    }

    override fun setTitle(): String {
        return "放弃跟进"
    }

    override fun initView() {
        // Arguments must be present or the !! throws; if the key is absent, Kotlin's toString on
        // null stores the text "null", so the id is never null here.
        sellCustomArchivesId = arguments!!.getString("sellCustomArchivesId").toString()
        requireView().findViewById<EditText>(R.id.etContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Trimming means whitespace-only input keeps the button disabled.
                val msg = requireView().findViewById<EditText>(R.id.etContent).getText().toString().trim()
                val isNext = !RxDataTool.isNullString(msg)
                // The counter uses the untrimmed length, so "  ab" shows 4/200 even though trimmed
                // it is 2.
                requireView().findViewById<TextView>(R.id.tvContextMax).setText(
                        "字数：" + requireView().findViewById<EditText>(R.id.etContent).getText().length + "/200")
                requireView().findViewById<Button>(R.id.btn_submit).setEnabled(isNext)
            }
        })
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener { v: View? ->
            val msg = requireView().findViewById<EditText>(R.id.etContent).getText().toString()
            // This checks the untrimmed text; whitespace-only input is already blocked by the
            // disabled button.
            if (RxDataTool.isNullString(msg)) {
                toastError("请输入放弃原因")
                return@setOnClickListener
            }
            sellCustomArchivesId?.let { mViewModel.giveupfollow(it, msg) }
        }
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }

    override fun showSuccess(state: Int, msg: String) {
        // RESULT_OK is set only when the user confirms the dialog, and the screen then closes.
        SureCancelDialog.get(thisContext).setOnConfirmListener {
            val intent = Intent()
            thisActivity.setResult(RESULT_OK, intent)
            finishFramager()
        }.show("放弃成功",
                "该客户将进入团队公客池！",
                "返回客档列表")
    }
}
