/*
 * Switches the user's role and loads role data. login sends the chosen role code. On success it
 * needs both a non-empty token and a route path that RoreType gives for that code. It then stores
 * the role in UserManager and posts success state 1 carrying the path. load posts its result as
 * BaseResult, and its errors use code 2.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application

import com.dalreria.app.login.emum.RoreType
import com.dalreria.app.login.mvvm.eneitys.UserInfo
import com.dalreria.app.login.mvvm.repository.RoleRepository
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult
import org.prinolor.android.utils.RxDataTool

class RoleMode(application: Application) : BaseViewModel<RoleRepository>(application) {

    fun login(appChoose: Int) {
        mRepository.login(appChoose, object : CallBack {

            override fun onNext(result: RxResult?) {
                val token = (result!!.result as UserInfo).token
                val path = RoreType.getFormt(appChoose).path
                // If either value is empty, nothing is stored and error code 1 is posted, the same
                // code a request failure uses.
                if (RxDataTool.isNullString(token) || RxDataTool.isNullString(path)) {
                    loadState.postValue(getStateError(1, "登录信息认证失败"))
                } else {
                    // The role is saved only after the check passes, so a rejected response does
                    // not call setRoleType.
                    UserManager.getInstance().setRoleType(appChoose)
                    loadState.postValue(getStateSuccess(1, path))
                }
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }


    fun load() {
        mRepository.load(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }

        })
    }
}
