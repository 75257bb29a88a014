/*
 * Password-change screen. The button sends the old, new and confirmation passwords from three
 * fields to the view model. On success it shows the message and logs the user out, then either
 * returns to an existing LoginActivity by closing itself or starts a new one and closes all
 * activities. An error with state 1 moves focus to the confirmation field.
 */
package com.dalreria.app.login.ui

import android.content.Intent
import android.widget.Button
import android.widget.EditText

import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.mode.UpdatePwdModel
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.ui.BaseMFragment

import org.prinolor.android.utils.OnTextWatcher
import org.prinolor.android.utils.RxActivityTool

class UpdateFragment : BaseMFragment<UpdatePwdModel>() {
    override fun initView() {
        // Links the button's state to the three password fields through OnTextWatcher.
        OnTextWatcher.addTextChangedListener(view?.findViewById(R.id.btn_login), view?.findViewById(R.id.etOldPassword),
                view?.findViewById(R.id.etPassword),
                view?.findViewById(R.id.etAffirmPassword))
        view?.findViewById<Button>(R.id.btn_login)!!.setOnClickListener {
            // Arguments are passed in the order old, new, confirmation.
            mViewModel.update(view?.findViewById<EditText>(R.id.etOldPassword)!!.text.toString(),
                    view?.findViewById<EditText>(R.id.etPassword)!!.text.toString(), view?.findViewById<EditText>(R.id.etAffirmPassword)!!.text.toString())
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.login_fragment_update
    }

    override fun showSuccess(state: Int, msg: String) {
        toastSuccess(msg)
        UserManager.getInstance().logout()
        // If no LoginActivity is open, it starts one and then finishes all activities; otherwise
        // it only closes this screen.
        if (!RxActivityTool.findActivity(LoginActivity::class.java)) {
            startActivity(Intent(thisActivity, LoginActivity::class.java))
            RxActivityTool.finishAllActivity()
        } else {
            finishActivity()
        }
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // State 1 moves focus to the confirmation field.
        if (state == 1)
            view?.findViewById<EditText>(R.id.etAffirmPassword)!!.requestFocus()

    }

    override fun setTitle(): String {
        return "修改密码"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }
}
