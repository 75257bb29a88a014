/*
 * Requests a filtered list for an integer search type through FilterChannelRepository. The result
 * goes to postData, and a failure goes to loadState as error code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.FilterChannelRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class FilterChannelViewModel(application: Application) :
    BaseViewModel<FilterChannelRepository>(application) {

    //过滤渠道返回
    fun getFilterList(sharchType:Int){
        mRepository.getFilterList(sharchType,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
              // The !! means the repository must pass a non-null exception; a null one throws here
              // instead of posting an error state.
              loadState.postValue(getStateError(1,e!!.displayMessage))
            }


        })
    }
}
