/*
 * Validates a password-reset form before handing it to the repository. sendCode checks the phone,
 * then posts the repository result as BaseResult or error state 6. update checks its fields in
 * order and stops at the first failure. Codes 1 to 4 tell the view which input failed.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application

import com.dalreria.app.login.mvvm.repository.FindPwdRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult
import org.prinolor.android.utils.RxDataTool

class FindPwdModel(application: Application) : BaseViewModel<FindPwdRepository>(application) {

    fun sendCode(phone: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(1, "请输入您的手机号"))
            return
        }
        mRepository.sendCode(phone,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Code 6 keeps send-code failures apart from the field-validation codes 1 to 4.
                loadState.postValue(getStateError(6,e!!.displayMessage))
            }
        })
    }

    fun update(phone: String, code: String, newPwd: String, affirmPwd: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(1, "请输入您的手机号"))
            return
        }

        if (RxDataTool.isNullString(code)) {
            loadState.postValue(getStateError(2,"请输入手机验证码"))
            return
        }

        if (RxDataTool.isNullString(newPwd)) {
            loadState.postValue(getStateError(3,"请输入您的新密码"))
            return
        }

        if (RxDataTool.isNullString(affirmPwd)) {
            loadState.postValue(getStateError(4,"请再次输入您的新密码"))
            return
        }

        // An empty confirmation and a mismatch both use code 4, so both point at the confirmation
        // field.
        if(newPwd != affirmPwd){
            loadState.postValue(getStateError(4,"两次密码输入不一致"))
            return
        }

        // No callback is passed here, so any outcome of update is handled by the repository, not
        // by this class.
        mRepository.update(phone, code, newPwd)
    }

}
