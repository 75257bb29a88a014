/*
 * Runs the stocktaking request with no parameters and passes the whole result to postData
 * unchanged. It posts error code 1 to loadState on failure.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.InventoryInventoryRepository

import org.prinolor.android.live.BaseResult

class InventoryInventoryModel(application: Application) :
    BaseViewModel<InventoryInventoryRepository>(application) {

    fun stocktaking() {
        mRepository.stocktaking(object:CallBack{
            override fun onNext(result: RxResult) {
                // postData receives the result object itself, not an unpacked bean as in the
                // LiveData-based view models in this package.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

        })
    }
}
