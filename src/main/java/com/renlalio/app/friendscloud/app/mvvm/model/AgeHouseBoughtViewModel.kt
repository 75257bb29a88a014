/*
 * A view model that fetches age range and home purchase statistics for a deal flag and time range.
 * Each result goes to its own LiveData, which is created lazily by its getter. A fetch posts only
 * to a LiveData that already exists, so the getter must be called before the matching fetch.
 * Failures go to the shared loadState with code 1 for age and code 2 for purchase.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.AdvisoryComplaintsBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseBoughtRangeBean
import com.renlalio.app.friendscloud.app.mvvm.repository.AgeHouseBoughtRepository

class AgeHouseBoughtViewModel(application: Application) : BaseViewModel<AgeHouseBoughtRepository>(application) {

    var ageRangeLiveData: MutableLiveData<AdvisoryComplaintsBean>? = null  //年龄段数据
    var houseBoughtInfoLiveData: MutableLiveData<HouseBoughtRangeBean>? = null  //置业情况数据

    /**
     * Creates the LiveData on first call and returns the same instance after that, so observers
     * and fetch results share it.
     */
    fun getAgeLiveData(): MutableLiveData<AdvisoryComplaintsBean>? {
        if (ageRangeLiveData == null) {
            ageRangeLiveData = MutableLiveData()
        }

        return ageRangeLiveData
    }

    fun getHouseBoughtLiveData(): MutableLiveData<HouseBoughtRangeBean>? {
        if (houseBoughtInfoLiveData == null) {
            houseBoughtInfoLiveData = MutableLiveData()
        }

        return houseBoughtInfoLiveData
    }

    fun fetchAgeRangeData(isDeal: Int, startTime: String?, endTime: String?) {
        mRepository.getAgeRange(isDeal, startTime, endTime, object : CallBack {
            override fun onNext(result: RxResult) {
                // A null payload is allowed by the nullable cast and is posted as null.
                val bean: AdvisoryComplaintsBean? = result.result as AdvisoryComplaintsBean?
                ageRangeLiveData?.postValue(bean)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    fun fetchHouseBoughtData(isDeal: Int, startTime: String?, endTime: String?) {
        mRepository.getHouseBoughtInfo(isDeal, startTime, endTime, object : CallBack {
            override fun onNext(result: RxResult) {
                val bean: HouseBoughtRangeBean? = result.result as HouseBoughtRangeBean?
                houseBoughtInfoLiveData?.postValue(bean)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }
}
