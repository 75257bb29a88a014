/*
 * Requests the channel customer list for a phone number and agent operator id through the
 * repository, and turns the callback into view-model state. A result is cast to BaseResult and
 * posted with postData. An error posts an error state with code 1 and the exception's display
 * message.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.ChannelCustomRepository

import org.prinolor.android.live.BaseResult

class ChannelCustomViewModel(application: Application) : BaseViewModel<ChannelCustomRepository>(application) {
    fun getChanelCustomList(customTel:String ,agentOperatorId:Int) {
        mRepository.getChanelCustomList(customTel,agentOperatorId,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

        })
    }
}
