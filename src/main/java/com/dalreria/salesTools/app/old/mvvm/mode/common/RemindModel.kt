/*
 * Drives an order reminder screen through RemindRepository with four requests: a reminder call, an
 * image upload, a reminder-operator call and saving a follow record. Each request has its own
 * output: the reminder reply goes through postData, the upload reply to upLoadImage, the operator
 * reply to loadVisit, and the save success to loadState. Failures all land on loadState with error
 * codes 1 to 4, one per request.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.common

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.SaveFollowRecord
import com.dalreria.salesTools.app.old.mvvm.repository.common.RemindRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class RemindModel(application: Application) : BaseViewModel<RemindRepository>(application){
    /**
     * Holds the whole RxResult from remindoperator rather than a BaseResult passed through
     * postData, so observers read its fields themselves.
     */
    var loadVisit = MutableLiveData<RxResult>()
    var upLoadImage = MutableLiveData<String>()
    /**
     *请示沟通接口
     */
    fun remind(myTradeId: Int?, orderType: Int?){
        mRepository.remind(myTradeId,orderType,object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }
    /**
     * 图片上传
     */
    fun uploadImg(paths:MutableList<String>){
        mRepository.uploadImage(paths,object : CallBack{
            override fun onNext(result: RxResult?) {
                upLoadImage.postValue(result?.result as String?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2,e?.displayMessage))
            }
        })
    }

    /**
     * 请求沟通接口
     */
    fun remindoperator(myTradeId: Int?){
        mRepository.remindoperator(myTradeId,object : CallBack{
            override fun onNext(result: RxResult) {
               loadVisit.postValue(result)
            }
            override fun onError(e: ApiException) {
                // Unlike the other callbacks in this class, this one takes a non-null
                // ApiException.
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }
    /**
     * 新增沟通记录
     */
    fun savefollowrecord(saveFollowRecord: SaveFollowRecord?){
        mRepository.savefollowrecord(saveFollowRecord,object : CallBack{
            override fun onNext(result: RxResult) {
                // Success state 1 here belongs to the save, while error code 1 belongs to remind.
                loadState.postValue(getStateSuccess(1, result.msg))
            }
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(4, e!!.displayMessage))
            }
        })
    }
}
