/*
 * Runs a text search for new customers through the repository and passes the response to postData.
 * A failure posts error code 1 to loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.HomeSearchRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class HomeSearchModel(application: Application) :    BaseViewModel<HomeSearchRepository>(application) {
    /**
     * searchText may be null and is passed on unchanged; what null means is left to the
     * repository.
     */
    fun getnewcustomlistsearch(searchText: String?) {
        mRepository.getnewcustomlistsearch(searchText,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

        })
    }
}
