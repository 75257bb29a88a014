/*
 * Requests one page of a sorted building list and passes the progress flag, sort field type, sort
 * direction string and page index through unchanged. Success is cast to BaseResult for postData,
 * and failure is posted to loadState with error code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.SortbuildingRepository

import org.prinolor.android.live.BaseResult

class SortbuildingModel(application: Application) : BaseViewModel<SortbuildingRepository>(application) {

    fun sortbuildinglist(isShowProgress: Boolean, sortFieldType: Int, sortType: String, pageIndex: Int) {
        mRepository.sortbuildinglist(isShowProgress,sortFieldType,sortType,pageIndex,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
