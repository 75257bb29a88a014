/*
 * Fetches three kinds of data for a building project: a sorted list, a line series and a sales
 * team list. Each request uses an inline CallBack; all three send successes to the shared
 * inherited postData and turn an ApiException into an error state on loadState. The list and line
 * requests report failures with code 1, and the sales team request uses code 2.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.DataDetailRepository

import org.prinolor.android.live.BaseResult

class DataDetailViewModel(application: Application) : BaseViewModel<DataDetailRepository>(application) {

    /**
     * The repository takes filterInfo before isShowProgress, the reverse of this method's own
     * order, so keep the arguments matched by name when changing either signature.
     */
    fun fetchDataList(buildingProjectId: String, agentGroupId: Int, sort: Int, order: String, isShowProgress: Boolean, filterInfo: FilterInfo?) {
        mRepository.fetchDataList(buildingProjectId, agentGroupId, sort, order, filterInfo, isShowProgress,object : CallBack {
            override fun onNext(rxResult: RxResult) {
                // The cast and !! require a non-null BaseResult; a null result throws
                // NullPointerException.
                postData((rxResult as BaseResult?)!!)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
    fun fetchDataLine(buildingProjectId: String, agentGroupId: Int, isTrend:Int, filterInfo: FilterInfo?) {
        mRepository.fetchDataLine(buildingProjectId, agentGroupId, isTrend, filterInfo,object : CallBack {
            override fun onNext(result: RxResult) {
                postData((result as BaseResult?)!!)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    fun fetchSalesTeamList(buildingProjectId : String){
        mRepository.getSalesTeamList(buildingProjectId,object :CallBack{
            override fun onNext(result: RxResult) {
                postData((result as BaseResult?)!!)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }
        })
    }
}
