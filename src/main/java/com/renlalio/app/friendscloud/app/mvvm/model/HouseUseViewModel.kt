/*
 * Requests house-use data for a time range and posts the bean to a LiveData that the view gets
 * from gethouseUseLLiveData. Errors go to loadState with code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseUseBean
import com.renlalio.app.friendscloud.app.mvvm.repository.HouseUseRepository

class HouseUseViewModel(application: Application) :
    BaseViewModel<HouseUseRepository>(application) {
    var houseUseLiveData: MutableLiveData<HouseUseBean>? = null
    /**
     * The holder is created on the first call and the same one is returned after that. If the view
     * never calls this, the ?. in onNext skips the result.
     */
    fun gethouseUseLLiveData() = houseUseLiveData
        ?: apply {
            houseUseLiveData = MutableLiveData<HouseUseBean>()
        }.houseUseLiveData!!

    fun fetchHouseUseData(
        startTime: String?,
        endTime: String?
    ) {

        // Both bounds are nullable and are passed on unchanged, with no check here.
        mRepository.getHouseUse(startTime, endTime, object : CallBack {
            override fun onNext(result: RxResult) {
                val bean = result.result as HouseUseBean?
                houseUseLiveData?.postValue(bean)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })

    }

}
