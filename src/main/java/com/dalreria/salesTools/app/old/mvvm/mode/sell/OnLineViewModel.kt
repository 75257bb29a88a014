/*
 * Serves the online view. getHeadData loads header data with no parameters, and getData loads one
 * page of a list for a level and a FilterChannel. Both send results through postData and failures
 * as error code 1, so the header and list responses arrive on the same path.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.repository.sell.OnLineRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class OnLineViewModel(application: Application) : BaseViewModel<OnLineRepository>(application) {

    /**
     * The page index, level and filter go to the repository as they are. Any paging or filter
     * mapping is done there, not in this method.
     */
    fun getData(pageIndex: Int,levelId: Int,filter: FilterChannel) {
        mRepository.getData(pageIndex,levelId,filter,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)

            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))

            }

        })
    }

    fun getHeadData() {

        mRepository.getHeadData(object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)

            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))

            }

        })
    }
}
