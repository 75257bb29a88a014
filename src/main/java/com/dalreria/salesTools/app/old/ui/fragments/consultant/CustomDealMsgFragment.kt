/*
 * Shows a form for a customer's trade details and submits it through CustomDealMsgViewModel.
 * initView fills the fields from the CustomDealMsgBean argument and uses phoneCheck to decide
 * whether the service-code row is shown. It also wires the code and confirm buttons to the
 * ViewModel. The field phoneCheck is shared by the watcher, the initial button state and the
 * submit call. In dataObserver, a code response starts a countdown on the code button, and a
 * String result ends the flow. The countdown timer is cancelled when the view is destroyed.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.CustomDealEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomDealMsgBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.CustomDealMsgViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.web.utils.WebViewLoad

import kotlinx.android.synthetic.main.yjsales_fragment_custom_dealmsg.*

import org.greenrobot.eventbus.EventBus
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

class CustomDealMsgFragment : BaseFragment<CustomDealMsgViewModel>() {
    var sellCustomId=""
    /**
     * This is copied from the bean in initView and passed unchanged to startOnlineTrade. The text
     * watcher treats any nonzero value as not needing a code.
     */
    var phoneCheck = 0//phoneCheck 0 需要验证码 1不需要
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_custom_dealmsg
    }


    override fun setTitle(): String {
        return "客户交易信息"
    }

    /**
     * Only one countdown exists at a time: timerDown cancels the old one before it makes a new
     * one.
     */
    var timer: CountDownTimer? =null
    override fun initView() {
        super.initView()
        // Both arguments are required. The `!!` throws if either is missing, and the cast fails if
        // the bean has another type.
        sellCustomId=arguments?.getString("sellCustomId")!!
        val customDealMsgBean = arguments?.getSerializable("CustomDealMsgBean")!! as CustomDealMsgBean
        et_customName.setText(customDealMsgBean.customName)
        et_customTel.setText(customDealMsgBean.customTel)
        et_cardNumber.setText(customDealMsgBean.cardNumber)
        et_customAds.setText(customDealMsgBean.mallAddress)
       tv_msg.text = customDealMsgBean.annotation
        phoneCheck=customDealMsgBean.phoneCheck
        // When no code is needed, confirm starts enabled only if name, card number and address are
        // all non-empty. When a code is needed, initView leaves the button's state alone until a
        // watcher fires.
        if(customDealMsgBean.phoneCheck==1){
            rlayout_5u.visibility=View.GONE
            if(RxDataTool.isNullString(customDealMsgBean.customName) ||RxDataTool.isNullString(customDealMsgBean.cardNumber)||RxDataTool.isNullString(customDealMsgBean.mallAddress)){
                tv_confirm.isEnabled = false
                tv_confirm.isClickable = false
                tv_confirm.setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
            }else{
                tv_confirm.isEnabled = true
                tv_confirm.isClickable = true
                tv_confirm.setBackgroundColor(getAColor(R.color.emphasize_color))
            }
        }
        else{
            rlayout_5u.visibility=View.VISIBLE
        }

        // The phone field gets no watcher, so editing it never re-evaluates the confirm button.
        et_customName.addTextChangedListener(TextChangeListener())
        et_verificationCode.addTextChangedListener(TextChangeListener())
        et_cardNumber.addTextChangedListener(TextChangeListener())
        et_customAds.addTextChangedListener(TextChangeListener())
        tv_getcode.setOnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            // The keyboard is hidden first. The response comes back through load5u in
            // dataObserver, which starts the countdown.
            mViewModel.get5UCode(et_customTel.text.toString(),0)
        }
        tv_confirm.setOnClickListener {
            // Only the length is checked: exactly 18 characters passes, and anything else shows a
            // toast and sends nothing.
            if(et_cardNumber.text.toString().length!=18){
                toast("请输入正确的身份证号")
                return@setOnClickListener
            }
            // The code field's text is sent even when phoneCheck is 1, possibly empty.
            mViewModel.startOnlineTrade(sellCustomId,et_customAds.text.toString(),phoneCheck,et_customTel.text.toString(),et_cardNumber.text.toString(),et_customName.text.toString(),et_verificationCode.text.toString())
        }

    }

    override fun dataObserver() {
        mViewModel.load5u.observe(this) {
            toast(it?.msg)
            // The result is taken as seconds and cast to Int; the `!!` or the cast throws if the
            // response is null or not an Int. For example, a result of 60 starts a 60-second
            // countdown.
            timerDown(it!!.result as Int)
        }
        // Any String result is treated as a finished trade. The fragment closes, CustomDealEven is
        // posted for other listeners, and the string is passed to WebViewLoad.load.
        registerObserver(String::class.java).observe(this) {
           finishFramager()
            EventBus.getDefault().post(CustomDealEven())
            WebViewLoad.load(it)
        }
    }
    override fun showError(state: Int, msg: String) {
        toastError(msg!!)
    }
    override fun onDestroyView() {
        // Cancelling here stops ticks from writing to tv_getcode after the view is gone.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }
    private  fun timerDown(countDown:Int){
        timer?.cancel()
        // The seconds are converted to milliseconds with a tick every second. With 60, the total
        // is 60000 ms; the label shows i / 1000 truncated, so 59950 ms left reads "59s".
        timer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
            override fun onTick(i: Long) {
                tv_getcode.isClickable = false
                tv_getcode.text = "${i / 1000}s"
            }
            // When the countdown ends, the button can be clicked again and its label is reset.
            override fun onFinish() {
                tv_getcode.isClickable = true
                tv_getcode.text = "服务码"
            }
        }
        timer?.start()
    }

    inner class TextChangeListener : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        /**
         * The rule for enabling confirm: name, card number and address must be non-empty, and
         * either the code is filled or phoneCheck is nonzero. If every test passes, the early
         * return keeps the button enabled; otherwise it falls through to disabled grey. For
         * example, with phoneCheck 0 and an empty code, the button is disabled even when the other
         * fields are filled.
         */
        override fun afterTextChanged(editable: Editable?) {
            if ( !RxDataTool.isNullString(et_customName.text.toString()) ) {
                if(!RxDataTool.isNullString(et_cardNumber.text.toString())){
                    if(!RxDataTool.isNullString(et_customAds.text.toString())){
                        if(!RxDataTool.isNullString(et_verificationCode.text.toString())||(phoneCheck!=0)){
                            tv_confirm.isEnabled = true
                            tv_confirm.isClickable = true
                            tv_confirm.setBackgroundColor(resources.getColor(R.color.emphasize_color))
                            return
                        }

                    }
                }

            }
            tv_confirm.isEnabled = false
            tv_confirm.isClickable = false
            tv_confirm.setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
        }
    }

}
