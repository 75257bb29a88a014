/*
 * Drives a plan settings screen with three repository calls: two reads whose results go through
 * postData, and one save that reports only a status. Reads fail with error code 1 and the save
 * fails with code 2, while a successful save posts success code 1 with the server message.
 * Observers of loadState therefore tell a save outcome from a load failure by the kind of state as
 * well as its code.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.PlanSettingRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class PlanSettingViewModel(application: Application) :
    BaseViewModel<PlanSettingRepository>(application) {

    fun fetchDataDetail() {
        mRepository.fetchDataDetail(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }

    /**
     * planSignList is sent as a single String; the callback never calls postData, so the save
     * result's payload is dropped and only result.msg reaches loadState.
     */
    fun savePlanSetting(planSignList: String) {
        mRepository.savaPlanSetting(planSignList, object : CallBack {
            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1, result.msg))
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }

        })
    }

    /**
     * Calls the repository's fetchDataListDetail; its result shares postData and error code 1 with
     * fetchDataDetail, so the two reads are not told apart by code.
     */
    fun fetchDataList() {
        mRepository.fetchDataListDetail(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }
}
