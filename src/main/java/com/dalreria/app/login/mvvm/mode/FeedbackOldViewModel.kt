/*
 * Pages through earlier feedback entries by handing the page index and type to the repository with
 * an anonymous CallBack. Each successful page is cast to BaseResult and posted. A failure posts an
 * error state whose code depends on the page, so a first-page failure and a later-page failure
 * reach observers differently.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application

import com.dalreria.app.login.mvvm.repository.FeedbackOldReository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class FeedbackOldViewModel(application: Application) : BaseViewModel<FeedbackOldReository>(application) {

    fun getList(pageIndex: Int, seekType: String) {
        mRepository.getList(pageIndex,seekType,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // For example, pageIndex 1 failing posts code 1, and pageIndex 3 failing posts
                // code 2, each with the exception's message.
                if(pageIndex == 1){
                    loadState.postValue(getStateError(1, e!!.displayMessage))
                }else{
                    loadState.postValue(getStateError(2, e!!.displayMessage))
                }
            }

        })
    }
}
