/*
 * Lists building updates page by page and deletes single ones, both via the repository. Listing
 * success goes through postData, while deletion success is reported on loadState as a success
 * state with code 1 and the server's msg, so one observer sees both outcomes.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.BuildingdynamicRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class BuildingdynamicModel(application: Application) :
    BaseViewModel<BuildingdynamicRepository>(application) {

    fun buildingdynamic(pageIndex: Int) {
        mRepository.buildingdynamic(pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

    fun deletebuildingdynamic(buildingDynamicId: Int) {
        mRepository.deletebuildingdynamic(buildingDynamicId, object : CallBack {
            override fun onNext(result: RxResult) {
                // Deletion success and listing failure both use code 1 on loadState, told apart
                // only by success versus error state.
                loadState.postValue(getStateSuccess(1, result.msg))
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }
        })
    }
}
