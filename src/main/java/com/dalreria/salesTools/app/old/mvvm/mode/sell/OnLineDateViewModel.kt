/*
 * Runs three separate queries, for share, ranking and excitation data, over a date range the
 * caller passes in. Each method forwards its two strings unchanged to its own repository call. All
 * three send results through postData and failures as error code 1. A screen that starts more than
 * one of them therefore gets their results on the same path and has to tell them apart by the
 * result itself.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.OnLineDateRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class OnLineDateViewModel(application: Application) :
    BaseViewModel<OnLineDateRepository>(application) {

    /**
     * Each of the three methods sends its own request. Calling one does nothing to the data of the
     * others.
     */
    fun getShareDate(startTime:String,endTime:String) {
        mRepository.getShareDate(startTime,endTime,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)

            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))

            }

        })
    }

    fun getRankingDate(startTime:String,endTime:String) {
        mRepository.getRankingDate(startTime,endTime,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)

            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))

            }

        })
    }

    fun getExcitationDate(startTime:String,endTime:String) {
        mRepository.getExcitationDate(startTime,endTime,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)

            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))

            }

        })
    }
}
