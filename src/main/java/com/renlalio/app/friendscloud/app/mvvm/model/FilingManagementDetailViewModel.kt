/*
 * Fetches a filtered, paged list for one currentType and checks an openId against an archive id,
 * both through the repository. Both calls send successful replies to the inherited postData. An
 * ApiException becomes a loadState error with code 1 for the list and 2 for the check, which keeps
 * the two failures distinguishable.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.FilingManagementDetailRepository

import org.prinolor.android.live.BaseResult

class FilingManagementDetailViewModel(application: Application) : BaseViewModel<FilingManagementDetailRepository>(application) {
    fun fetchAboutFileList(filterInfo: FilterInfo, currentType: Int, pageIndex: Int) {
        mRepository.fetchData(filterInfo, currentType, pageIndex,object : CallBack {
            override fun onNext(rxResult: RxResult) {
                // A plain cast: a null or non-BaseResult reply throws here instead of reaching
                // postData.
                postData(rxResult as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

        })
    }
    fun checkProtectwx(openId : String, sellCustomArchivesManageId : String){
        mRepository.checkProtectwx(openId,sellCustomArchivesManageId,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }
}
