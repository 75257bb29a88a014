/*
 * Password recovery form with user name, code, new password and confirmation fields. The send
 * button asks the view model for a code for the user name. When the view model posts an Int, the
 * fragment shows a toast and runs a countdown of that many seconds on the send button. The submit
 * button passes all four fields to update. An error moves focus to the field that matches its
 * state, and success cancels the countdown and closes the screen.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Observer
import com.coorchice.library.SuperTextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.FindPwdModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.EditSHPassWord
import org.prinolor.android.utils.OnTextWatcher
import kotlinx.android.synthetic.main.yjsales_fragment_find_pwd.*

class FindPwdFragment : BaseFragment<FindPwdModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_find_pwd
    }

    override fun setTitle(): String? {
        return "找回密码"
    }

    override fun initView() {
        etAffirmPassword.setOnTouchListener(EditSHPassWord())
        OnTextWatcher.addTextChangedListener(
            btn_login,
            etName,
            etCode,
            etPassword,
            etAffirmPassword
        )
        setOnClickListener(
            R.id.btnSendCode,
            R.id.btn_login
        )
    }

    override fun dataObserver() {
        registerObserver(Int::class.java).observe(this, Observer {
            toast("发送成功")
            var time = it as Int
            if (timer == null) {
                // The timer is built only once, from the first posted value. For example, a first
                // value of 60 gives 60000 ms in ticks of 1000 ms. Later posts restart this same
                // timer with that first duration.
                timer = object : CountDownTimer((time * 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The button is looked up on each tick, and the tick returns early once
                        // the fragment has no view.
                        val thisButton =
                            view?.findViewById<SuperTextView>(R.id.btnSendCode)
                                ?: return
                        // Integer division drops the fraction, so 59500 ms left shows as 59. The
                        // button stays unclickable during the countdown.
                        thisButton.text = "${millisUntilFinished / 1000}秒";
                        thisButton.isClickable = false;
                    }

                    override fun onFinish() {
                        val thisButton =
                            view?.findViewById<SuperTextView>(R.id.btnSendCode)
                                ?: return
                        // Once the countdown ends, the button can be clicked again and gets its
                        // original label back.
                        thisButton.isClickable = true;
                        thisButton.text = "发送验证码";
                    }
                }
            }

            timer?.start()
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSendCode -> {
                mViewModel.sendCode(etName.text.toString())
            }
            R.id.btn_login -> {
                mViewModel.update(
                    etName.text.toString(), etCode.text.toString(), etPassword.text.toString(),
                    etAffirmPassword.text.toString()
                )
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        // The base handling runs first. Then states 1 to 4 move focus to the name, code, password
        // or confirmation field in that order, and other states get only the base handling.
        super.showError(state, msg)
        when (state) {
            1 -> {
                etName.requestFocus()
            }
            2 -> {
                etCode.requestFocus()
            }
            3 -> {
                etPassword.requestFocus()
            }
            4 -> {
                etAffirmPassword.requestFocus()
            }
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // The countdown is stopped before finishFramager is called, so no more ticks reach this
        // screen.
        timer?.cancel()
        finishFramager()
    }

    // This stays null until the first successful code send creates the timer.
    var timer: CountDownTimer? = null
    override fun onDestroy() {
        // Cancelling here stops ticks from running after the fragment is destroyed.
        timer?.cancel()
        super.onDestroy()
    }
}
