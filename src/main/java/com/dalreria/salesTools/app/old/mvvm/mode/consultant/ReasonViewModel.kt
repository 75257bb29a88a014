/*
 * Submits a give-up-referral request with the customer phone, a remark and the intended building
 * id, and turns the outcome into a loadState value.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ReasonRepository
import com.prinolor.app.lib.network.exception.ApiException

//我的客户，放弃推荐输入原因
class ReasonViewModel(application: Application)
    : BaseViewModel<ReasonRepository>(application) {

    fun giveupreferral(customTel : String,remark : String, intentionBuildId : Int) {
        mRepository.giveupreferral(customTel,remark,intentionBuildId,object : CallBack{
            override fun onNext(result: RxResult) {
                // Success uses code 1 and carries result.msg as its message.
                loadState.postValue(getStateSuccess(1,result.msg))
            }
            override fun onError(e: ApiException) {
                // Failure uses code 2, which keeps it distinct from the success code 1 in the same
                // stream.
                loadState.postValue(getStateError(2,e.displayMessage))
            }
        })
    }
}
