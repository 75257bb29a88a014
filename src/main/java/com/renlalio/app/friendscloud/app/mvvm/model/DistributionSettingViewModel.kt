/*
 * Reads and writes the distribution mode through the repository. A read posts its BaseResult
 * through postData and reports failure with code 1. A write posts no data: it puts a success state
 * with code 3 carrying the server message, or an error state with code 2, on loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.DistributionSettingRepository

import org.prinolor.android.live.BaseResult

class DistributionSettingViewModel(application: Application) : BaseViewModel<DistributionSettingRepository>(application) {
    fun fetchDistributionSettingMode() {
        mRepository.getDistributionSettingMode(object: CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }
        })
    }

    /**
     * ids may be null and is forwarded as is, together with the distribution type and the progress
     * flag.
     */
    fun setDistributionSettingMode(distributionType: Int, ids: String?,isShowProgress : Boolean) {
        mRepository.setDistributionSettingMode(distributionType, ids,isShowProgress, object : CallBack {
            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(3,result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }
        })
    }
}
