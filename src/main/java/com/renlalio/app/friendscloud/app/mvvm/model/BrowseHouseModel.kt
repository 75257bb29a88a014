/*
 * A view model that requests a filtered, sorted page of houses and posts the raw result or an
 * error code.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.BrowsehouseRepository

import org.prinolor.android.live.BaseResult

class BrowseHouseModel(application: Application) : BaseViewModel<BrowsehouseRepository>(application) {

    fun browseHouse(isShowProgress: Boolean, filterInfo: FilterInfo, sortType: String, pageIndex: Int) {
        // isShowProgress is passed to the repository unchanged, together with the filter, sort and
        // page values.
        mRepository.browseHouse(isShowProgress, filterInfo, sortType, pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                // The full result is cast to BaseResult and posted, and a failure posts error code
                // 1 to loadState.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
