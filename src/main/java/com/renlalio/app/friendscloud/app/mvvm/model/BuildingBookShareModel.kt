/*
 * Fetches two lists through BuildingBookShareRepository and hands the results to observers of the
 * base view model. Successful responses go out through postData as a BaseResult. Failures go to
 * loadState as error states: code 3 for the sales team request and code 2 for the operator
 * request, so a screen watching loadState can tell which call failed.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.BuildingBookShareRepository

import org.prinolor.android.live.BaseResult

class BuildingBookShareModel (application: Application) :
    BaseViewModel<BuildingBookShareRepository>(application) {
    fun getSalesTeamList(type: Int) {
        mRepository.getSalesTeamList(type, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    /**
     * Both type and isShowPregress are forwarded unchanged. This view model does no progress
     * handling of its own.
     */
    fun fetchOperatorData(type: String, isShowPregress: Boolean) {
        mRepository.getDistributionOperator(type, isShowPregress, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }
}
