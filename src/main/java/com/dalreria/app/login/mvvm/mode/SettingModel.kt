/*
 * Sends a code to the repository to bind an account, then mirrors the outcome into UserManager and
 * reports it through loadState. Success and failure both use state code 1.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application

import com.dalreria.app.login.mvvm.repository.SettingRepository
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class SettingModel(application: Application) : BaseViewModel<SettingRepository>(application) {
    fun wxBind(code: String?) {
        mRepository.wxBind(code, object : CallBack {
            override fun onNext(result: RxResult?) {
                // The stored flag follows the argument, not the response: a non-null code saves
                // true and a null code saves false.
                UserManager.getInstance().setIsWxBind(code != null)
                // The success state carries the server's message text.
                loadState.postValue(getStateSuccess(1, result!!.msg))
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

        })
    }

}
