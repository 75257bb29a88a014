/*
 * Wraps three comment actions from the repository and turns each asynchronous reply into view
 * model state: discarding a comment, deleting an answer identified by both answer and comment ids,
 * and checking a comment's reply total. Each action posts its own error code (2, 3 or 4) to
 * loadState, so one observer can tell which request failed. The first two send their result to
 * postData, while the reply-total check posts a success state instead.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.mode.BaseObjectModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ClientQuestionRepository
import com.prinolor.app.lib.network.exception.ApiException

class ClientQuestionModel(application: Application) : BaseObjectModel<ClientQuestionRepository>(application) {

    fun discardComment(memberBuildingCommentId: Int){
        mRepository.discardComment(memberBuildingCommentId,object : CallBack {
            override fun onNext(result: RxResult) {
                // Only the message text and class name are forwarded, and no payload in result is
                // passed on.
                postData(result.msg,result.className)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2,e?.displayMessage))
            }

        })
    }

    fun deleteComment(memberBuildingCommentAnswerId: Int, memberBuildingCommentId: Int){
        mRepository.deleteComment(memberBuildingCommentAnswerId,memberBuildingCommentId,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result.msg,result.className)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(3,e?.displayMessage))
            }

        })
    }

    fun checkreplytotal(memberBuildingCommentId: Int){
        mRepository.checkreplytotal(memberBuildingCommentId,object : CallBack {
            override fun onNext(result: RxResult?) {
                // A null result still posts success code 1, carrying a null message.
                loadState.postValue(getStateSuccess(1,result?.msg))
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(4,e?.displayMessage))
            }

        })
    }

}
