/*
 * Requests the stockproducttypereport data with a sort field and a sort direction, and hands the
 * whole result to postData. Failures post error code 1 to loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.InventoryFrmatRepository

import org.prinolor.android.live.BaseResult

class InventoryFrmatModel(application: Application) :
    BaseViewModel<InventoryFrmatRepository>(application) {
    /**
     * 存量按物服类型统计
     */
    fun stockproducttypereport(
        isShowProgress: Boolean,
        sortFieldType: Int,
        sortType: String,

        ) {
        // isShowProgress is passed straight through; this class shows or hides nothing itself.
        mRepository.stockproducttypereport(
            isShowProgress,
            sortFieldType,
            sortType,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // The result is passed whole as BaseResult; no bean is unpacked here.
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
            })
    }
}
