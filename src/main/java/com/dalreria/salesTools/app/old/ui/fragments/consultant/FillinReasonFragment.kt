/*
 * Form for entering the reason for an overdue contract. The arguments supply the ids and customer
 * details, which are shown at the top. A text watcher keeps a character counter current and
 * enables submit only when the trimmed text is non-blank. Submit sends the trimmed text and both
 * ids to the view model. On success it toasts, posts "RefreshgetOverdueContractList" with the
 * message and closes; on error it only toasts.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.text.Editable
import android.text.TextWatcher

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.InsertoversignreasonsModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

import kotlinx.android.synthetic.main.yjsales_fragment_fillin_reason.*

import org.prinolor.android.utils.RxDataTool

class FillinReasonFragment : BaseFragment<InsertoversignreasonsModel>() {
    private var orderId: String? = null
    private var overdueContractId: String? = null
    private var customerName: String? = null
    private var customerTel: String? = null
    private var overdueTime: String? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_fillin_reason
    }

    /**
     * Hands the header layout id to the base fragment.
     */
    override fun getTitleId(): Any? {

        return R.id.headerlayout
    }

    override fun initView() {


        // A missing key leaves the field null, and the matching text view shows nothing.
        orderId = arguments?.getString("orderId")
        overdueContractId = arguments?.getString("overdueContractId")
        customerName = arguments?.getString("customerName")
        customerTel = arguments?.getString("customerTel")
        overdueTime = arguments?.getString("overdueTime")
        tv_warning.text = arguments?.getString("titleContent")

        tv_name.text = customerName
        tv_name_time.text = overdueTime
        tv_phone.text = customerTel

        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                // Whitespace-only input counts as empty and keeps submit disabled.
                var isEnabled: Boolean = !RxDataTool.isNullString(etContent.text.toString().trim())
                // The counter uses the untrimmed length, so "  ab " shows 5/200.
                tvContextMax.text = "字数：" + etContent.text.length + "/200"
                tv_release_dynamics.isEnabled = isEnabled
            }
        })
        tv_release_dynamics.setOnClickListener {
            val trim = etContent.text.toString().trim()
            // orderId and overdueContractId must both be in the arguments, or the !! throws on
            // tap.
            mViewModel.insertoversignreasons(trim, orderId!!, overdueContractId!!)
        }

    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // Sends the server message as the event payload so the listening list can refresh.
        LiveEventBus.get<String>("RefreshgetOverdueContractList").post(msg)
        finishFramager()
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }

    override fun setTitle(): String {

        return "填写原因"
    }
}
