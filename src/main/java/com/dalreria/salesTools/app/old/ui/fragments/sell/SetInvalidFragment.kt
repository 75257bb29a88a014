/*
 * Takes a reason text and submits it through the view model to mark as invalid the records whose
 * ids arrive as a fragment argument. Typing updates a length counter and sets the submit button's
 * enabled state, and a click sends the reason with the ids to setInvalid. When setinvalid emits, a
 * dialog shows the response message. Confirming it broadcasts refresh events and closes the
 * screen.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.text.Editable
import android.text.TextWatcher

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshCustomer
import com.dalreria.salesTools.app.old.mvvm.mode.sell.SetInvalidViewModl
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import kotlinx.android.synthetic.main.yjsales_fragment_set_invalid.*

import org.greenrobot.eventbus.EventBus
import org.prinolor.android.utils.RxDataTool

/**
 * 功能：置为无效
 */
class SetInvalidFragment : BaseFragment<SetInvalidViewModl>() {
    /**
     * Filled in initView from the "sellCustomArchivesIds" argument and stays an empty string until
     * then.
     */
    var sellCustomArchivesIds="";
    override fun setCreatedLayoutViewId(): Int =R.layout.yjsales_fragment_set_invalid

    override fun setTitle(): String ="置为无效"
    override fun initView() {
        super.initView()
        et_remark.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only while RxDataTool.isNullString returns false for the
                // current text.
                val enable = !RxDataTool.isNullString(et_remark.text.toString());
                // Shows the current length against 200, for example 37 typed characters gives
                // "字数：37/200".
                tvContextMax.text = "字数：" + et_remark.text.length + "/200"
                btn_setInvalid.isEnabled = enable;
            }

        })

        // Read once during initView, before any click can fire, so every submit sends the same
        // ids.
        sellCustomArchivesIds=arguments?.getString("sellCustomArchivesIds").toString()
        btn_setInvalid.setOnClickListener {
            var remark=et_remark.text.toString();
            // A second guard besides the button state: an empty reason shows a prompt and nothing
            // is sent.
            if (remark.isEmpty())
            {
                toast("请输入置为无效原因")
                return@setOnClickListener
            }
            mViewModel.setInvalid(remark,sellCustomArchivesIds);
        }
    }

    override fun dataObserver() {
        mViewModel.setinvalid.observe(this,{
            SureCancelDialog.get(thisContext)
                .setOnConfirmListener {
                    EventBus.getDefault().post(RefreshCustomer())
                    LiveEventBus.get("refreshorderlist", Boolean::class.java).post(true)
                    LiveEventBus.get<String>("refreshorder").post("refreshorder")
                    LiveEventBus.get("refreshorderdetail",Boolean::class.java).post(true)
                    LiveEventBus.get("closeUpDetail_custom",Boolean::class.java).post(true)
                    finishFramager()
                }
                .show("提交成功", it?.msg,
                    "我知道了")
        })
    }

    /**
     * Failures from the view model appear as an error toast and leave the form as typed.
     */
    override fun showError(state: Int, msg: String) {
        toastError(msg)
    }
}
