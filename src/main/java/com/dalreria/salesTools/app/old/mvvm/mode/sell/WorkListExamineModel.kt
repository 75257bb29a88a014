/*
 * Submits a follow-up or application for a work item through the repository's sava call, with text
 * plus files described by uploadType and paths. Unlike the data-loading view models, success is
 * reported as loadState success code 1 carrying the server's msg rather than as posted data.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.emum.UploadType
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.WorkListExamineRepository
import com.prinolor.app.lib.network.exception.ApiException

class WorkListExamineModel(application: Application) : BaseViewModel<WorkListExamineRepository>(application) {
    fun followorapplication(workId: Int, followOrApplication: Int, content: String, uploadType: UploadType, paths: List<String>) {
        mRepository.sava(workId, followOrApplication, content, uploadType, paths, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1, result.msg))
            }
        })
    }
}
