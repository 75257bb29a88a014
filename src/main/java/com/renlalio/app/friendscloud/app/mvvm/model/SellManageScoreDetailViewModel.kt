/*
 * Loads a paged score detail list and redistribution operator data through one repository and
 * hands it null as the callback. The overridden onNext and onError turn outcomes into posted data
 * or an error state. Each fetch first stores the caller's error code in shared state.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.SellManageScoreDetailRepository

import org.prinolor.android.live.BaseResult

class SellManageScoreDetailViewModel(application: Application) : BaseViewModel<SellManageScoreDetailRepository>(application){
    /**
     * onError reads this code. It stays 1 until a fetch overwrites it with its own value.
     */
    private var errorCode=1
    override fun onNext(result: RxResult) {
        postData(result as BaseResult)
    }
    override fun onError(e: ApiException) {
        loadState.postValue(getStateError(errorCode, e.displayMessage))
    }
    fun fetchListData(errorCode:Int,pageIndex:Int,agentGroupId:Int,agentOperatorId:Int,filterInfo: FilterInfo){
        this.errorCode=errorCode
        mRepository.fetchData(agentGroupId,pageIndex,agentOperatorId,filterInfo,null)
    }
    fun fetchOperatorData(errorCode:Int,type:String,isShowPregress:Boolean){
        this.errorCode=errorCode
        mRepository.getRedistribution(type,isShowPregress,null)
    }
}
