/*
 * Sends an archive id and a remark through GiveupFolloRepository. The outcome is reported only as
 * a loadState change: a success state when the call completes, or error code 1 with the
 * exception's display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.GiveupFolloRepository
import com.prinolor.app.lib.network.exception.ApiException

class GiveupFollowModel(application: Application) :
    BaseViewModel<GiveupFolloRepository>(application) {

    /**
     * 放弃跟进请求
     */
    fun giveupfollow(sellCustomArchivesId:String,remark:String){

        mRepository.giveupfollow(sellCustomArchivesId,remark,object : CallBack{
            override fun onNext(result: RxResult) {
               // The response body is discarded, so observers learn only that the request
               // finished.
               loadState.postValue(getStateSuccess())
            }

            override fun onError(e: ApiException?) {
               loadState.postValue(getStateError(1,e!!.displayMessage))
            }


        })
    }
}
