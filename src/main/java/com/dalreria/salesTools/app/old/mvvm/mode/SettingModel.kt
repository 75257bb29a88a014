/*
 * Sends a code through SettingRepository.wxBind. On success, it updates the merchant's cached
 * bindStatus and then posts a success state with the server message. Failures post error code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.repository.SettingRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.utils.RxDataTool

class SettingModel(application: Application) : BaseViewModel<SettingRepository>(application) {
    fun wxBind(code: String?) {
        mRepository.wxBind(code, object : CallBack {
            override fun onNext(result: RxResult?) {
                // bindStatus comes from the code that was sent, not from the response. A code that
                // RxDataTool.isNullString treats as empty gives false, and any other code gives
                // true.
                IConstant.getInstance().getMerchantBean().bindStatus = !RxDataTool.isNullString(code)
                loadState.postValue(getStateSuccess(1, result!!.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
