/*
 * Requests customer screening data of a given type from the repository and hands the reply to the
 * base view model. Successes go to postData as a BaseResult, and failures post error code 1 with
 * the display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.CustomFilterRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class CustomFilterModel(application: Application) : BaseViewModel<CustomFilterRepository>(application) {
    /**
     * The type value is passed through unchecked, and the method returns nothing.
     */
    fun Customerscreening(type: Int){
        mRepository.Customerscreening(type,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

}
