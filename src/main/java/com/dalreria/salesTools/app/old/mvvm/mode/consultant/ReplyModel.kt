/*
 * Saves a reply to a building comment with its content and an essence flag. It posts the server
 * message as a success state, or the exception message as an error state.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ReplayRepository
import com.prinolor.app.lib.network.exception.ApiException

class ReplyModel (application: Application) : BaseViewModel<ReplayRepository>(application){

    fun savereply (memberBuildingCommentId : Int,answerContent : String,essenceFlag : Int){
        // Both outcomes use code 1, so success and error are told apart by the kind of state
        // rather than by the code.
        mRepository.savereply(memberBuildingCommentId,answerContent,essenceFlag,object : CallBack{
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))
            }
            override fun onNext(result: RxResult?) {
                // A null result still posts a success state, with a null message.
                loadState.postValue(getStateSuccess(1,result?.msg))
            }

        })
    }
}
