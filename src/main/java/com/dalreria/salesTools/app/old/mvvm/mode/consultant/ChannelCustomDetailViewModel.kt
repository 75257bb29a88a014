/*
 * Backs a channel customer's detail screen: it loads the customer, binds or unbinds WX with an
 * openId, uploads images, adds a description, deletes an image and applies for a visit, each as
 * one repository call with a callback. Every success lands in its own LiveData field, except the
 * detail load, which goes through postData, and every failure goes to the shared loadState with a
 * numeric code. Observers should subscribe to the field for the action they trigger and to
 * loadState for errors.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ChannelCustomDetailRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class ChannelCustomDetailViewModel(application: Application) :
    BaseViewModel<ChannelCustomDetailRepository>(application) {

    /**
     * Holds the String result of a bind call; a null result is posted as null, while a non-String
     * result throws ClassCastException.
     */
    var loadBindWX: MutableLiveData<String> = MutableLiveData()
    var loadUnBindWX: MutableLiveData<String> = MutableLiveData()
    var upLoadImage: MutableLiveData<String> = MutableLiveData()
    /**
     * Nullable because the reply's result may be null and is posted as is.
     */
    var loadAddinfo: MutableLiveData<ImgListBean?> = MutableLiveData()
    var delImg: MutableLiveData<RxResult> = MutableLiveData()
    var loadVisit: MutableLiveData<RxResult> = MutableLiveData()
    fun getCustomDetail(customId: String) {
        mRepository.getCustomDetail(customId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }


    fun bindWX(tempCustomArchivesId: String, openId: String) {
        mRepository.bindWX(tempCustomArchivesId, openId, object : CallBack {
            override fun onNext(rxResult: RxResult) {
                loadBindWX.postValue(rxResult.result as String?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    fun unBindWX(tempCustomArchivesId: String) {
        mRepository.unBindWX(tempCustomArchivesId, object : CallBack {
            override fun onNext(rxResult: RxResult) {
                loadUnBindWX.postValue(rxResult.result as String?)
            }

            override fun onError(e: ApiException) {
                // Code 3 is shared by unBindWX, uploadImg, addInfo and delImg, so a code 3 error
                // alone does not tell which of them failed.
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    fun uploadImg(paths: List<String?>) {
        mRepository.uploadImage(paths, object : CallBack {
            override fun onNext(result: RxResult?) {
                // Both the result and its payload may be null; either case posts null instead of
                // throwing.
                upLoadImage.postValue(result?.result as String?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(3, e?.displayMessage))
            }
        })
    }

    fun addInfo(sellCustomArchivesId: String, archivesDescript: String) {
        mRepository.addInfo(sellCustomArchivesId, archivesDescript, object : CallBack {
            override fun onNext(rxResult: RxResult) {
                loadAddinfo.postValue(rxResult.result as ImgListBean?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    fun delImg(id: String) {
        mRepository.delImg(id, object : CallBack {
            override fun onNext(rxResult: RxResult) {
                // Posts the whole RxResult rather than its payload, leaving any status check to
                // the observer.
                delImg.postValue(rxResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    fun applyvisit(id: String, commercialCompanyName: String) {
        mRepository.applyvisit(id, commercialCompanyName, object : CallBack {
            override fun onNext(result: RxResult) {
                loadVisit.postValue(result)
            }

            override fun onError(e: ApiException) {
                // Visit application is the only action here reporting with code 4.
                loadState.postValue(getStateError(4, e.displayMessage))
            }
        })
    }
}
