/*
 * Backs a screen that adds a customer follow-up: load fetches the page data from a bundle of
 * arguments and save submits the entry, each through the same repository. Results go to separate
 * outputs so observers can tell them apart: load feeds postData, save feeds loadsave, and both
 * report failures on the shared loadState with codes 1 and 2.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.AddRemindRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

/**
 * 新增客户跟进model
 */
class AddRmindModel(application: Application) :
    BaseViewModel<AddRemindRepository>(application) {
    /**
     * Holds the raw RxResult of the latest successful save, posted from the callback's thread.
     */
    var loadsave: MutableLiveData<RxResult> = MutableLiveData()
    fun load(bundle: Bundle) {
        mRepository.load(bundle, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

    fun save(
        infoId: String, customArchivesId: String?, toString: String,
        tag: Any?
    ) {
        mRepository.save(infoId, customArchivesId, toString, tag, object : CallBack {
            override fun onNext(result: RxResult) {
                loadsave.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }
        })
    }
}
