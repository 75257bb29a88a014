/*
 * Runs a password-reset form with four inputs (et_uname, et_code, et_new_pwd, et_news_pwd) and a
 * send-code button that is locked for 60 seconds after a successful send. initView sets up the
 * text watchers, the visibility toggles on both password fields and the countdown timer. onClick
 * passes field text to the view model, whose results come back through showSuccess and showError
 * as an integer state plus a message. The submit button stays disabled until all four fields are
 * non-empty, and OnTextWatcher checks this after every edit. The timer only exists once initView
 * has run, and onDestroy cancels it.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.FindPwdModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.ClearEditText
import org.prinolor.android.utils.RxDataTool

class FindPwdFragment : BaseFragment<FindPwdModel?>() {
    /**
     * Countdown length in seconds; the timer multiplies it by 1000, giving 60000 ms in total with
     * a tick every 1000 ms.
     */
    private val countDown = 60
    /**
     * Null until initView runs; showSuccess and onDestroy check for null, so before then they
     * leave the timer alone.
     */
    private var timer: CountDownTimer? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_find_pwd
    }

    override fun initView() {
        // Submit starts inactive because every field starts empty; only OnTextWatcher turns it
        // back on.
        view!!.findViewById<Button>(R.id.btn_find_pwd).isClickable = false
        view!!.findViewById<Button>(R.id.btn_find_pwd).isEnabled = false
        // Each field gets its own watcher instance, but every instance re-reads all four fields,
        // so any edit re-checks the whole form.
        view!!.findViewById<ClearEditText>(R.id.et_uname).addTextChangedListener(OnTextWatcher())
        view!!.findViewById<EditText>(R.id.et_code).addTextChangedListener(OnTextWatcher())
        view!!.findViewById<EditText>(R.id.et_new_pwd).addTextChangedListener(OnTextWatcher())
        view!!.findViewById<EditText>(R.id.et_news_pwd).addTextChangedListener(OnTextWatcher())
        // Tapping the right-hand drawable toggles password visibility
        view!!.findViewById<EditText>(R.id.et_new_pwd).setOnTouchListener { v, event ->
            val drawable = view!!.findViewById<EditText>(R.id.et_new_pwd).compoundDrawables[2]
                ?: return@setOnTouchListener false
            // Only finger-up counts as a tap; returning false for other actions leaves the
            // EditText's own touch handling in place.
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            // The hit area is a strip as wide as the icon, just inside the right padding: with
            // width 600, paddingRight 20 and a 48-wide icon, any x above 532 toggles.
            if (event.x > view!!.findViewById<EditText>(R.id.et_new_pwd).width - view!!.findViewById<EditText>(R.id.et_new_pwd).paddingRight - drawable.intrinsicWidth) {
                // Switches inputType between 144 and 129 and swaps the right-hand icon to match;
                // any value other than 144 becomes 144.
                if (view!!.findViewById<EditText>(R.id.et_new_pwd).inputType == 144) {
                    view!!.findViewById<EditText>(R.id.et_new_pwd).inputType = 129
                    view!!.findViewById<EditText>(R.id.et_new_pwd).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_pw_close_ico, 0)
                } else {
                    view!!.findViewById<EditText>(R.id.et_new_pwd).inputType = 144
                    view!!.findViewById<EditText>(R.id.et_new_pwd).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_pw_open_ico, 0)
                }
                // Puts the cursor after the last character once the inputType has been switched.
                view!!.findViewById<EditText>(R.id.et_new_pwd).setSelection(view!!.findViewById<EditText>(R.id.et_new_pwd).text.toString().length)
            }
            // Returns false even after a toggle, so the touch still reaches the EditText.
            false
        }
        // The same toggle as above, applied to et_news_pwd.
        view!!.findViewById<EditText>(R.id.et_news_pwd).setOnTouchListener { v, event ->
            val drawable = view!!.findViewById<EditText>(R.id.et_news_pwd).compoundDrawables[2]
                ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            if (event.x > view!!.findViewById<EditText>(R.id.et_news_pwd).width - view!!.findViewById<EditText>(R.id.et_news_pwd).paddingRight - drawable.intrinsicWidth) {
                if (view!!.findViewById<EditText>(R.id.et_news_pwd).inputType == 144) {
                    view!!.findViewById<EditText>(R.id.et_news_pwd).inputType = 129
                    view!!.findViewById<EditText>(R.id.et_news_pwd).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_pw_close_ico, 0)
                } else {
                    view!!.findViewById<EditText>(R.id.et_news_pwd).inputType = 144
                    view!!.findViewById<EditText>(R.id.et_news_pwd).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_pw_open_ico, 0)
                }
                view!!.findViewById<EditText>(R.id.et_news_pwd).setSelection(view!!.findViewById<EditText>(R.id.et_news_pwd).text.toString().length)
            }
            false
        }
        timer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59500 ms left shows as 59.
                view!!.findViewById<Button>(R.id.tv_getcode).text = "${(millisUntilFinished / 1000)}秒后可重发"
            }

            override fun onFinish() {
                // Makes the button clickable again after showSuccess disabled it when it started
                // the countdown.
                view!!.findViewById<Button>(R.id.tv_getcode).isClickable = true
                view!!.findViewById<Button>(R.id.tv_getcode).text = "发送验证码"
            }
        }
        // Sends taps on both buttons to onClick below.
        setOnClickListener(R.id.tv_getcode, R.id.btn_find_pwd)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) timer!!.cancel()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Passes the et_uname text untrimmed, whereas findPwd below trims every field.
            R.id.tv_getcode -> mViewModel!!.sendCode(this.view!!.findViewById<ClearEditText>(R.id.et_uname).text.toString())
            // trim { it <= ' ' } removes every leading and trailing character at or below the
            // space character, including control characters.
            R.id.btn_find_pwd -> mViewModel!!.findPwd(this.view!!.findViewById<ClearEditText>(R.id.et_uname).text.toString().trim { it <= ' ' },
                    this.view!!.findViewById<EditText>(R.id.et_code).text.toString().trim { it <= ' ' },
                    this.view!!.findViewById<EditText>(R.id.et_new_pwd).text.toString().trim { it <= ' ' },
                    this.view!!.findViewById<EditText>(R.id.et_news_pwd).text.toString().trim { it <= ' ' })
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            // State 1 locks the send button and starts the countdown; it becomes clickable again
            // only in onFinish or showError.
            1 -> if (timer != null) {
                view!!.findViewById<Button>(R.id.tv_getcode).isClickable = false
                timer!!.start()
            }
            // State 2 stops the countdown first, so onTick no longer updates the label, then
            // leaves through finishFramager.
            2 -> {
                if (timer != null) timer!!.cancel()
                finishFramager()
            }
            else -> {
            }
        }
        // Shows msg for every state, including states with no branch above.
        toastSuccess(msg)
    }

    override fun showError(state: Int, msg: String) {
        // Any error unlocks the send button, even while a countdown started earlier may still be
        // running.
        view!!.findViewById<Button>(R.id.tv_getcode).isClickable = true
        when (state) {
            // Moves focus to the field that matches the error state; for states not listed, only
            // the toast is shown.
            1, 3, 6 -> view!!.findViewById<ClearEditText>(R.id.et_uname).requestFocus()
            2, 4 -> view!!.findViewById<EditText>(R.id.et_code).requestFocus()
            5 -> view!!.findViewById<EditText>(R.id.et_new_pwd).requestFocus()
            7 -> {
                view!!.findViewById<EditText>(R.id.et_new_pwd).requestFocus()
                view!!.findViewById<EditText>(R.id.et_news_pwd).requestFocus()
            }
            else -> {
            }
        }
        toast(msg)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return "忘记密码"
    }

    /**
     * Enables submit only when RxDataTool.isNullString returns false for the text of all four
     * fields; otherwise it disables it again.
     */
    private inner class OnTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (RxDataTool.isNullString(view!!.findViewById<ClearEditText>(R.id.et_uname).text.toString()) || RxDataTool.isNullString(view!!.findViewById<EditText>(R.id.et_code).text.toString())
                    || RxDataTool.isNullString(view!!.findViewById<EditText>(R.id.et_new_pwd).text.toString()) || RxDataTool.isNullString(view!!.findViewById<EditText>(R.id.et_news_pwd).text.toString())) {
                view!!.findViewById<Button>(R.id.btn_find_pwd).isClickable = false
                view!!.findViewById<Button>(R.id.btn_find_pwd).isEnabled = false
            } else {
                view!!.findViewById<Button>(R.id.btn_find_pwd).isClickable = true
                view!!.findViewById<Button>(R.id.btn_find_pwd).isEnabled = true
            }
        }
    }
}
