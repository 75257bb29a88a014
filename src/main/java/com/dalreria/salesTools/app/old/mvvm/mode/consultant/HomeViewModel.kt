/*
 * Starts four home-screen requests through the repository and funnels every successful response
 * into the same postData call from the base class. On failure each method posts a different error
 * code to loadState, from 1 for getHomeData to 4 for getyunkeparam. That code is the only value
 * here that tells an observer which request failed.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.HomeRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class HomeViewModel(application: Application):  BaseViewModel<HomeRepository>(application) {


    fun getHomeData(){
        mRepository.getHomeData(object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }

    fun getconsultantqrcode(){
        mRepository.getconsultantqrcode(object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }
        })
    }


    /**
     * pageIndex is forwarded untouched. This class keeps no page state, so the caller tracks which
     * page to request next.
     */
    fun getCustomList(pageIndex: Int) {
        mRepository.getCustomList(pageIndex,object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(3, e?.displayMessage))
            }
        })
    }

    fun getyunkeparam(terminalType: Int) {
        // The safe call skips the request entirely if mRepository is null: nothing is posted,
        // neither data nor an error state.
        mRepository?.getyunkeparam(terminalType,object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(4, e!!.displayMessage))
            }
        })
    }

}
