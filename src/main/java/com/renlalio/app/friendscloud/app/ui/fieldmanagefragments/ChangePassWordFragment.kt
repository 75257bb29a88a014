/*
 * Lets the user change their password from three input fields. The second header menu button reads
 * the old password, the new one and its repeat, and passes the three raw strings to
 * ChangePwdViewModel.changPwd with no checks here. The result comes back through showSuccess,
 * which shows the message and finishes every activity, or through showError, which shows an error
 * toast.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.ChangePwdViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.ClearEditText
import org.prinolor.android.utils.RxActivityTool

class ChangePassWordFragment : BaseFragment<ChangePwdViewModel>() {


    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_changepassword
    }

    override fun setTitle(): String? {
        return "修改密码"
    }

    override fun initView() {
        // The text is read at click time, so whatever is in the fields at that moment is sent.
        headerLayout?.menuTwoView?.setOnClickListener {
            val oldpwd = requireView().findViewById<ClearEditText>(R.id.et_old_pwd).text.toString()
            val pwds = requireView().findViewById<ClearEditText>(R.id.et_new_pwd).text.toString()
            val pwdsAgain = requireView().findViewById<ClearEditText>(R.id.et_renew_pwd).text.toString()
            mViewModel!!.changPwd(oldpwd, pwds, pwdsAgain)
        }

    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // This closes the whole activity stack, not just this screen.
        RxActivityTool.finishAllActivity()

    }

    override fun showError(state: Int, msg: String) {
        toastError(msg)
    }
}
