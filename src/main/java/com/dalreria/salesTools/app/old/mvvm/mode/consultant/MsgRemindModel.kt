/*
 * Loads the message-reminder list and the message count, sending both replies through the same
 * postData path. Failures go to loadState with error code 1 for the list and code 2 for the count.
 * An observer can therefore tell which request failed, even though successful replies share one
 * channel.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.MsgRemindRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class MsgRemindModel (application: Application) :
    BaseViewModel<MsgRemindRepository>(application) {

    fun getMsgData() {
        mRepository.getMsgData(
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // The cast requires a BaseResult from the repository.
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(
                        getStateError(
                            1,
                            e!!.displayMessage
                        )
                    )
                }
            })
    }

    //获取消息数量
     fun fetchCountData( myCID: String) {
        mRepository.fetchCountData(myCID,object : CallBack {
            override fun onNext(result: RxResult) {
                // Count replies reach the same postData as the list, so observers receive both
                // through one channel.
                postData(result as BaseResult)
            }
            override fun onError(e: ApiException?) {
                loadState.postValue(
                    getStateError(2,
                        e!!.displayMessage))
            }
        })
    }
}
