/*
 * Serves two independent requests from one repository: call statistics for a time range, and
 * distribution operator data by type. Both send successes to postData, so only the error code
 * tells their failures apart: 1 for call data and 2 for operator data.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.StatisticalAnalysisRepository

import org.prinolor.android.live.BaseResult

class StatisticalAnalysisViewModel(application: Application): BaseViewModel<StatisticalAnalysisRepository>(application) {
    /**
     * agentGroupId and agentOperatorId may be null and are passed to the repository unchanged.
     */
    fun getCallDatas(startTime:String,endTime:String,agentGroupId:Int?,agentOperatorId:Int?){
        mRepository.getCallDatas(startTime,endTime,agentGroupId,agentOperatorId,object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
    fun fetchOperatorData(type:String,isShowPregress:Boolean){
        mRepository.getDistributionOperator(type,isShowPregress,object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }
}
