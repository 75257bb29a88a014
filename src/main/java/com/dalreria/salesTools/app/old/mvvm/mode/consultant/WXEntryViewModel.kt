/*
 * Sends requests through WXEntryRepository: two data fetches, saving a share record, uploading a
 * local image and sending an image URL. Most replies go to postData, but an uploaded image goes to
 * the separate upLoadImage LiveData, and a saved record is reported as a success state on
 * getLoadState. Error codes on getLoadState group the requests: 1 for both fetches, 2 for saving a
 * record, 3 for either upload.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.entitys.UploadBean
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.WXEntryRepository
import com.prinolor.app.lib.network.exception.ApiException

import java.util.HashMap

class WXEntryViewModel(application: Application) :
    BaseViewModel<WXEntryRepository>(
        application
    ) {
    /**
     * Holds the latest UploadBean from uploadImg, or null when the reply has no result; observers
     * read it instead of the postData path.
     */
    var upLoadImage = MutableLiveData<UploadBean?>()
    fun fetchData() {
        getMRepository().fetchData(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        1,
                        e?.displayMessage
                    )
                )
            }
        })
    }

    /**
     * Reports the same way as the parameterless fetchData, including error code 1, but sends
     * goodsSpuId and goodsSkuId.
     */
    fun fetchData(goodsSpuId: String, goodsSkuId: String) {
        getMRepository().fetchData(goodsSpuId, goodsSkuId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        1,
                        e?.displayMessage
                    )
                )
            }
        })
    }

    /**
     * A success posts getStateSuccess with code 1 and the reply's msg rather than calling
     * postData, and the !! expects a non-null result.
     */
    fun savaRecord(shareType: Int) {
        getMRepository().savaRecord(shareType, object : CallBack {
            override fun onNext(result: RxResult?) {
                getLoadState().postValue(
                    getStateSuccess(
                        1,
                        result!!.msg
                    )
                )
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        2,
                        e?.displayMessage
                    )
                )
            }
        })
    }

    fun uploadImg(paths: String) {
        // The params map is sent along with the image path, and its only entry sets isWaterMark to
        // 2.
        val params = HashMap<String, Any>()
        params["isWaterMark"] = 2
        (getMRepository() as WXEntryRepository).uploadImage(paths, params, object : CallBack {
            override fun onNext(result: RxResult?) {
                // A null reply or null result posts null, while a result of another type throws
                // ClassCastException.
                upLoadImage.postValue(result?.result as UploadBean?)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        3,
                        e?.displayMessage
                    )
                )
            }
        })
    }

    fun uploadImgUrl(imgUrl: String, imgFlag: Int) {
        getMRepository().uploadImgUrl(imgUrl, imgFlag, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        3,
                        e?.displayMessage
                    )
                )
            }
        })
    }
}
