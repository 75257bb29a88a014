/*
 * Uploads report images and saves a report. uploadImg posts the returned string to upLoadImage,
 * while saveReport's outcome and both kinds of failure go through loadState, all with code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ReportRepository
import com.prinolor.app.lib.network.exception.ApiException

class ReportViewModel( application: Application) : BaseViewModel<ReportRepository>(application) {

    /**
     * Receives the upload result string and holds no value until an upload succeeds.
     */
    var upLoadImage = MutableLiveData<String>();
    fun saveReport(reportPointId: String, reportReason: String, reportContent: String, reportImg: String){
        mRepository.saveReport(reportPointId,reportReason,reportContent,reportImg,object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

            override fun onNext(result: RxResult?) {
                // A null result still posts a success state, with a null message.
                loadState.postValue(getStateSuccess(1, result?.msg))
            }
        })
    }

    fun uploadImg(paths: List<String>) {
        mRepository.uploadImage(paths, object : CallBack {
            override fun onNext(result: RxResult?) {
                // The cast to String? lets a null payload through as null; a non-string payload
                // would fail the cast.
                upLoadImage.postValue(result?.result as String?)
            }

            override fun onError(e: ApiException?) {
                // Upload failures use the same code 1 as save failures, so the code alone does not
                // show which call failed.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })

    }
}
