/*
 * Drives the wholesale listing screen by passing the search text, city id, page index and allData
 * flag straight to WholeSaleRepository. The anonymous CallBack routes the outcome back into
 * BaseViewModel, either as posted result data or as an error load state.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.WholeSaleRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class WholeSaleNewModel(application: Application) : BaseViewModel<WholeSaleRepository>(application) {

    fun fetchData(cityOrBuildProjectName: String?,
                  cityId: String?,
                  pageIndex: Int?,
                  allData: String) {
        //获取repository 拿去数据 BaseResult 层层传递
        mRepository.fetchData(cityOrBuildProjectName, cityId, pageIndex, allData, object : CallBack {
            override fun onNext(rxResult: RxResult) {
                // Success is cast to BaseResult before being posted, so the repository must
                // deliver that subtype to this callback.
                postData(rxResult as BaseResult)
            }

            override fun onError(e: ApiException) {
                // A failure never reaches postData; observers see it only as load state code 1
                // carrying the exception's display message.
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }


}
