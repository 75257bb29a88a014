/*
 * Handles password login and code-based login. Both pass this view model as the callback, so the
 * shared onNext stores the token through UserManager and then posts the result. bindStatus records
 * which path started the latest request and decides the bind flag saved with the token.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application

import com.dalreria.app.login.mvvm.eneitys.UserInfo
import com.dalreria.app.login.mvvm.repository.LoginRepository
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult
import org.prinolor.android.utils.RxDataTool

class LoginModel(application: Application) : BaseViewModel<LoginRepository>(application) {
     /**
      * Set by wxLogin and reset by login.
      */
     var bindStatus: Boolean = false

    fun login(username: String, password: String) {
        if (RxDataTool.isNullString(username)) {
            loadState.postValue(getStateError(1, "请输入用户名"))
            return
        }

        if (RxDataTool.isNullString(password)) {
            loadState.postValue(getStateError(2,"请输入密码"))
            return
        }

        // The account name is saved before the request is sent, so it is stored even if the login
        // then fails.
        UserManager.getInstance().saveAccount(username)
        bindStatus = false
        mRepository.login(username, password,this)
    }

    fun wxLogin(code: String) {
        bindStatus = true
        mRepository.wxLogin(code,this)
    }

    override fun onNext(result: RxResult?) {
        // A null result or one that is not a UserInfo throws here, before anything is saved.
        val userInfo = (result!!.result as UserInfo)
        // After wxLogin the bind flag is saved as true whatever the server returns. After login,
        // the server's userInfo.bindStatus is used instead.
        if(bindStatus){
            UserManager.getInstance().saveToken(userInfo.token,userInfo.character,bindStatus,userInfo.isDeffBuildingProjectId)
        }else{
            UserManager.getInstance().saveToken(userInfo.token,userInfo.character,userInfo.bindStatus,userInfo.isDeffBuildingProjectId)
        }
        postData(result as BaseResult)
    }

    override fun onError(e: ApiException?) {
        loadState.postValue(getStateError(3,e!!.displayMessage))
    }
}
