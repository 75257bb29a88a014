/*
 * Backs a feedback form: it loads initial form data, submits feedback and uploads images, each
 * through a repository callback. Successes go to their own LiveData (loadInit, loadSave,
 * upLoadImage), while all failures, including the empty-content check, post an error state with
 * code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.FeedbackRepostiory
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.utils.RxDataTool

class FeedbackViewModel(application: Application) : BaseViewModel<FeedbackRepostiory>(application) {

    var loadInit = MutableLiveData<JSONObject>()
    var loadSave = MutableLiveData<RxResult>()
    var upLoadImage = MutableLiveData<String>()


    fun getInit() {
        mRepository.getInit(object : CallBack {
            override fun onNext(result: RxResult) {
                // The init reply must be a JSONObject, otherwise the cast throws.
                loadInit.postValue(result.result as JSONObject)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

    fun saveFeedback(seekType: String, seekContent: String, seekImg: String) {
        // Blank content stops the request before it reaches the repository. The message embeds
        // seekType, so a seekType of X gives "请输入X内容".
        if (RxDataTool.isNullString(seekContent)) {
            loadState.postValue(getStateError(1, "请输入$seekType"+"内容"))
            return
        }
        mRepository.saveFeedback(seekType, seekContent,seekImg, object : CallBack {
            override fun onNext(result: RxResult?) {
                // The whole RxResult is handed on, leaving observers to read its fields.
                loadSave.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

        })
    }

    /**
     *上传图片
     */
    fun uploadImg(paths: List<String>) {
        (mRepository as FeedbackRepostiory).uploadImage(paths, object : CallBack {
            override fun onNext(result: RxResult?) {
                // A null result posts null, and any non-String result fails the cast.
                upLoadImage.postValue(result?.result as String?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }
}
