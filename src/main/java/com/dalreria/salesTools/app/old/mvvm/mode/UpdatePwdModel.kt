/*
 * Checks that the new password matches its confirmation before asking UpdatePwdRepository to
 * change it. A mismatch posts error code 1 and sends no request.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.UpdatePwdRepository

class UpdatePwdModel(application: Application) : BaseViewModel<UpdatePwdRepository>(application) {
    fun update(oldPwd: String, newPwd: String, affirmPassword: String) {
        if (newPwd != affirmPassword) loadState.postValue(getStateError(1, "两次密码输入不一致")) else mRepository.update(
            oldPwd, newPwd
        )
    }
}
