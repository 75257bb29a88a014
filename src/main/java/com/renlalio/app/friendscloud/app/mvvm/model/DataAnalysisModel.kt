/*
 * Drives a data analysis screen through its repository. The analysis and detail requests hand this
 * view model itself to the repository, while the sales team request uses an inline CallBack that
 * posts the returned list to a lazily created LiveData. That LiveData exists only after
 * getMutableLiveData has been called, so it must be obtained before getSalesTeamList replies or
 * the list is not delivered anywhere.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList
import com.renlalio.app.friendscloud.app.mvvm.repository.DataAnalysisRepository

class DataAnalysisModel(application: Application) : BaseViewModel<DataAnalysisRepository>(application) {

    private var mutableLiveData: MutableLiveData<MutableList<SalesTeamBeanList>>? = null

    /**
     * Creates the LiveData on the first call and returns that same instance on every later call.
     */
    fun getMutableLiveData(): MutableLiveData<MutableList<SalesTeamBeanList>> {
        if (mutableLiveData == null) {
            mutableLiveData = MutableLiveData()
        }
        return mutableLiveData!!
    }
    fun dataanalysis(filterInfo: FilterInfo?,groupIdAndOperatorId : DistributionoperatorBean?) {
        mRepository.dataanalysis(filterInfo,groupIdAndOperatorId,this)

    }

    fun getDetailData(filterInfo: FilterInfo?, sort: Int, agentGroupId: Int) {
        // Always requests with the second flag set to false and the order "DESC"; only the filter,
        // sort key and group id vary between calls.
        mRepository.getDetailData(filterInfo,false,sort,"DESC",agentGroupId,this)
    }


    open fun getSalesTeamList() {
        mRepository.getSalesTeamList(object : CallBack{
            override fun onNext(rxResult: RxResult) {
                mutableLiveData?.postValue(rxResult.result as MutableList<SalesTeamBeanList>?)
            }
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }
        })
    }
}
