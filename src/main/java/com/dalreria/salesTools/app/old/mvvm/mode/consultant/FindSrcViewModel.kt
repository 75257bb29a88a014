/*
 * Loads a list through FindSrcRepository with no parameters. A success is handed to postData, and
 * a failure is posted to loadState as error code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.FindSrcRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class FindSrcViewModel(application: Application) :
    BaseViewModel<FindSrcRepository>(application) {

    fun getList(){
        mRepository.getListData(object : CallBack{
            override fun onNext(result: RxResult) {
                // The unchecked cast throws if the repository delivers anything other than a
                // BaseResult.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
               loadState.postValue(getStateError(1,e!!.displayMessage))
            }


        })
    }
}
