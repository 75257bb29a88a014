/*
 * Saves the user's nickname and nickname flag on the server. On success, it copies both into the
 * shared merchant bean, persists the merchant through UserManager and posts a success state with
 * the server message. On failure, it posts error code 1 and leaves the cached merchant untouched.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.repository.NickNameRepository
import com.dalreria.salesTools.app.old.utils.UserManager
import com.prinolor.app.lib.network.exception.ApiException

class NickNameModel(application: Application) : BaseViewModel<NickNameRepository>(application) {
    fun save(username: String, nikeNameFlag: Boolean) {
        mRepository.save(username, nikeNameFlag, object : CallBack {
            override fun onNext(result: RxResult?) {
                val merchantBean = IConstant.getInstance().getMerchantBean()
                // Cached values change only after the server has accepted them, which keeps the
                // local and remote copies in step.
                merchantBean.nikeName = username
                merchantBean.operatorNikeNameFlag = nikeNameFlag
                UserManager.getInstance().SaveMerchant()
                loadState.postValue(getStateSuccess(1, result!!.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
