/*
 * Runs a filtered, paged list query and two checks through the repository: one by openId with an
 * archive id, and one by phone number. All three send successes to the inherited postData, and
 * each failure becomes a loadState error with its own code: 3 for the list, 2 for the openId check
 * and 1 for the phone check.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.FilingManagemeRepository

import org.prinolor.android.live.BaseResult

class FilingManagemeModel(application: Application) : BaseViewModel<FilingManagemeRepository>(application) {

    fun fetchAboutFileList(filterInfo: FilterInfo, pageIndex: Int) {
        mRepository.fetchData(filterInfo, pageIndex, object : CallBack {
            override fun onNext(rxResult: RxResult) {
                // The cast and !! need a non-null BaseResult; the two check callbacks use a plain
                // cast that also rejects null.
                postData((rxResult as BaseResult?)!!)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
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

    fun checkphonearchives(phoneNumber :String){
        mRepository.checkphonearchives(phoneNumber,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
