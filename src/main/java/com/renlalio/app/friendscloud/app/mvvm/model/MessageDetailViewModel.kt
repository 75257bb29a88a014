/*
 * Loads one message's detail by its jpushid and forwards the full result to postData. An API error
 * posts code 1 to loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.MessageDetailRepository

import org.prinolor.android.live.BaseResult

class MessageDetailViewModel(application: Application) :
    BaseViewModel<MessageDetailRepository>(application) {
    /**
     * 消息详情
     */
    fun getMessageDetaiData(jpushid: String) {
        mRepository.getMessageDetaiData(jpushid, object : CallBack {
            override fun onNext(rxResult: RxResult) {
                // The result is cast to BaseResult and passed whole, so unpacking the message is
                // left to the code that receives it.
                postData(rxResult as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
