/*
 * Loads the detail of one building project, narrowed by a FilterInfo, through
 * CaseLiveBuildingDetailRepository. The result goes out via postData, and a failure goes to
 * loadState as error code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.CaseLiveBuildingDetailRepository

import org.prinolor.android.live.BaseResult

class CaseLiveBuildingDetailModel (application: Application) :
    BaseViewModel<CaseLiveBuildingDetailRepository>(application) {
    /**
     * buildingProjectId is nullable and is forwarded as it is. No check is made here.
     */
    fun getCaseLiveBuildingDetail(buildingProjectId: Int?, filtrateInfo: FilterInfo) {
        mRepository.getCaseLiveBuildingDetail(buildingProjectId, filtrateInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }

}
