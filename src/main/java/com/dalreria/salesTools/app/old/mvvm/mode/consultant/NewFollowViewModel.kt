/*
 * Submits a follow-up record for a customer archive and uploads images. uploadImg sends a list of
 * paths and posts the reply's result string to upLoadImage, and getFollowState takes its own
 * imgUrl string. The submit call gives the repository no callback. The class overrides onNext and
 * onError to post success or error with code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.NewFollowRepository
import com.prinolor.app.lib.network.exception.ApiException

/**
 * 落档记录
 */
class NewFollowViewModel(application: Application) :
    BaseViewModel<NewFollowRepository>(application) {
    /**
     * Holds the upload reply as a nullable string, so a null result field posts null.
     */
    var upLoadImage: MutableLiveData<String?> = MutableLiveData()

    /***
     *提交跟进状态
     */
    fun getFollowState(
        sellCustomArchivesId: String,
        followUpType: Int?,
        archivesDescript: String,
        visitorsNumber: Int?,
        imgUrl: String
    ) {
        // followUpType and visitorsNumber may be null and are forwarded as they are, and no
        // callback is passed here.
        mRepository.getFollowState(
            sellCustomArchivesId,
            followUpType,
            archivesDescript,
            visitorsNumber,
            imgUrl
        )
    }

    /***
     * 上传图片
     */
    fun uploadImg(paths: List<String>) {
        mRepository.uploadImage(paths,object:CallBack{
            override fun onNext(result: RxResult) {
                upLoadImage.postValue(result.result as String?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e?.displayMessage))
            }
        })
    }

    /**
     * Both overrides post with code 1: success carries the reply message and error carries the
     * exception message. Each reads its argument null-safely.
     */
    override fun onNext(result: RxResult?) {
        loadState.postValue(getStateSuccess(1, result?.msg))
    }

    override fun onError(e: ApiException?) {
        loadState.postValue(getStateError(1, e?.displayMessage))
    }

}
