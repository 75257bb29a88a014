/*
 * Drives a password reset: sendCode requests a verification code for a phone number, and update
 * then submits the phone, code and new password. Inputs are checked locally first, and a failed
 * check posts a numbered error state instead of calling the repository.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.FindPwdRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult
import org.prinolor.android.utils.RxDataTool

class FindPwdModel(application: Application) : BaseViewModel<FindPwdRepository>(application) {

    fun sendCode(phone: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(1, "请输入您的手机号"))
        } else
            mRepository.sendCode(phone, object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    // Network failures here use code 6, as distinct from the code 1 used for an
                    // empty phone.
                    loadState.postValue(getStateError(6, e!!.displayMessage))
                }
            })
    }

    fun update(phone: String, code: String, newPwd: String, affirmPwd: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(1, "请输入您的手机号"))
        } else if (RxDataTool.isNullString(code)) {
            loadState.postValue(getStateError(2, "请输入手机验证码"))
        } else if (RxDataTool.isNullString(newPwd)) {
            loadState.postValue(getStateError(3, "请输入您的新密码"))
        } else if (RxDataTool.isNullString(affirmPwd)) {
            loadState.postValue(getStateError(4, "请再次输入您的新密码"))
        } else if (newPwd != affirmPwd) {
            loadState.postValue(getStateError(4, "两次密码输入不一致"))
        } else {
            // Only newPwd is sent; affirmPwd serves just the local comparison, and no callback is
            // passed.
            mRepository.update(phone, code, newPwd)
        }
    }
}
