/*
 * Password recovery screen where the user enters an account, a verification code and the new
 * password twice. The code button asks the view model to send a code. A successful send arrives
 * through the Int observer, which starts a 60-second countdown that keeps the button unclickable.
 * The submit button passes all four fields to update. showError's state chooses which field takes
 * focus, and showSuccess toasts, cancels the countdown and closes the screen.
 */
package com.dalreria.app.login.ui

import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Observer
import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.mode.FindPwdModel
import com.dalreria.app.login.utils.EditSHPassWord
import com.dalreria.comm.library.ui.BaseMFragment
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.login_activity_find.*
import org.prinolor.android.utils.OnTextWatcher

class FindFragment : BaseMFragment<FindPwdModel>() {
    /**
     * Created on the first successful send and reused for later sends; cancelled on success and on
     * destroy.
     */
    var timer: CountDownTimer? = null

    override fun setCreatedLayoutViewId() = R.layout.login_activity_find

    override fun initView() {
        OnTextWatcher.addTextChangedListener(
            btn_find_pwd,
            et_uname,
            et_code,
            et_new_pwd,
            et_news_pwd
        )
        et_new_pwd.setOnTouchListener(
            EditSHPassWord()
        )
        et_news_pwd.setOnTouchListener(
            EditSHPassWord()
        )
        setOnClickListener(
            R.id.tv_getcode,
            R.id.btn_find_pwd
        )
    }

    override fun isStatusBarDarkFont() = true

    override fun setTitle() = "找回密码"

    @SingleClick
    override fun onClick(view: View) {
        if (view.id == R.id.tv_getcode) {
            // Only the account field is sent. The countdown starts only once the observer reports
            // success, not on the click itself.
            mViewModel.sendCode(et_uname.text.toString())
        } else if (view.id == R.id.btn_find_pwd) {
            val uname = et_uname.text.toString()
            val code = et_code.text.toString()
            val pwd = et_new_pwd.text.toString()
            val repwd = et_news_pwd.text.toString()
            mViewModel.update(uname, code, pwd, repwd)
        }
    }

    override fun dataObserver() {
        registerObserver(Int::class.java)
            .observe(this, Observer {
                toast("发送成功")
                if (timer == null) {
                    // 60000 ms in total, ticking every 1000 ms. With 45300 ms left the label reads
                    // "45秒".
                    timer = object : CountDownTimer(60000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // The synthetic view accessor returns null once the fragment's view is
                            // gone, while the timer can still be ticking.
                            if (tv_getcode == null) {
                                return
                            }
                            tv_getcode.text = "${millisUntilFinished / 1000}秒"
                            tv_getcode.isClickable = false
                        }

                        override fun onFinish() {
                            if (tv_getcode == null) {
                                return
                            }
                            tv_getcode.isClickable = true
                            tv_getcode.text = "发送验证码"
                        }
                    }
                }
                // Calling start on the existing timer restarts the countdown from 60 seconds.
                timer?.start()
            })
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // States 1 to 4 follow the order of the form's fields. Any other state gets only the base
        // error handling.
        if (state == 1) {
            et_uname.requestFocus()
        } else if (state == 2) {
            et_code.requestFocus()
        } else if (state == 3) {
            et_new_pwd.requestFocus()
        } else if (state == 4) {
            et_news_pwd.requestFocus()
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // Cancelled before leaving so no tick touches the label after the screen closes.
        timer?.cancel()
        finishFramager()
    }

    override fun onDestroy() {
        // Stops the countdown if the screen is destroyed without a successful reset.
        timer?.cancel()
        super.onDestroy()
    }
}
