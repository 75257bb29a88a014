/*
 * Requests site details with no parameters and sends the result through postData. A failure posts
 * error code 1 with the exception's message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.CitySelectedRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class CitySelectedViewModel(application: Application) :
    BaseViewModel<CitySelectedRepository>(application) {
    /**
     * 站点信息
     */
    fun getCityDetail(){
        // No input is needed, so each call simply repeats the same request.
        mRepository.getCityDetail(object : CallBack{
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
        })
    }

}
