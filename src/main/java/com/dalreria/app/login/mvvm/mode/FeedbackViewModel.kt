/*
 * Drives a feedback form through three repository calls. Each call reports success on its own
 * LiveData: the init JSON, the save result, and the string returned by the image upload. Every
 * failure, including the local empty-content check, goes to loadState as error code 1. A screen
 * therefore observes the three fields for results and loadState for errors.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.login.mvvm.repository.FeedbackRepostiory
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.utils.RxDataTool

class FeedbackViewModel(application: Application) : BaseViewModel<FeedbackRepostiory>(application) {

    /**
     * Receives the repository's init result, cast to JSONObject; a different result type throws
     * ClassCastException in onNext.
     */
    var loadInit = MutableLiveData<JSONObject>()
    var loadSave = MutableLiveData<RxResult?>()
    var upLoadImage = MutableLiveData<String?>()

    fun getInit() {
        mRepository.getInit(object : CallBack {
            override fun onNext(result: RxResult) {
                loadInit.postValue(result.result as JSONObject)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

    fun saveFeedback(seekType: String, seekContent: String, seekImg: String) {
        // Blank content is rejected before any request is made, and the message embeds seekType in
        // its text.
        if (RxDataTool.isNullString(seekContent)) {
            loadState.postValue(getStateError(1, "请输入${seekType}内容"))
            return
        }
        mRepository.saveFeedback(seekType, seekContent, seekImg, object : CallBack {
            override fun onNext(result: RxResult?) {
                loadSave.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

    fun uploadImg(paths: List<String>) {
        mRepository.uploadImage(paths, object : CallBack {
            override fun onNext(result: RxResult?) {
                // A null result posts null instead of throwing, while a non-String result throws
                // ClassCastException.
                upLoadImage.postValue(result?.result as String?)
            }

            override fun onError(e: ApiException?) {
                // This handler uses ?. where the others use !!, so a null exception posts a null
                // message here.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }
}
