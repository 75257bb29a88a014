/*
 * Checks that the new password was typed the same way twice before asking UpdatePwdRepository to
 * change it; a mismatch posts an error state and sends no request.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application
import com.dalreria.app.login.mvvm.repository.UpdatePwdRepository
import com.dalreria.comm.library.live.BaseViewModel

/**
 *  @Description 修改原密码
 */
class UpdatePwdModel(application: Application) : BaseViewModel<UpdatePwdRepository>(application) {
    fun update(oldPwd: String, newPwd: String, affirmPassword: String) {
        if (newPwd != affirmPassword) {
            loadState.postValue(getStateError(1, "两次密码输入不一致"))
        } else {
            mRepository.update(oldPwd, newPwd)
        }
    }
}
