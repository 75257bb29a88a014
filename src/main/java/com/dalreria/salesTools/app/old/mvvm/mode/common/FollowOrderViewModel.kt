/*
 * Backs a follow-up screen for one order with three repository requests: loading the order's base
 * data, uploading images and saving a follow record. Loaded data goes through postData, and the
 * upload reply goes to its own upLoadImage stream. The save result and every failure go to the
 * shared loadState, where error codes 1 to 3 tell the three requests apart.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.common

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.SaveFollowRecord
import com.dalreria.salesTools.app.old.mvvm.repository.common.FollowOrderRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class FollowOrderViewModel(application: Application) : BaseViewModel<FollowOrderRepository>(application){
    /**
     * Receives the upload reply's result cast to a String, or null when the reply or its result is
     * null.
     */
    var upLoadImage = MutableLiveData<String>()

    /**
     *获取订单基本信息
     */
    fun getInitLoad(myTradeId: String){
        mRepository.getInitLoad(myTradeId,object : CallBack{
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
     * 新增沟通记录
     */
    fun savefollowrecord(saveFollowRecord: SaveFollowRecord?){
        mRepository.savefollowrecord(saveFollowRecord,object : CallBack{
            override fun onNext(result: RxResult) {
                // A successful save carries only the server message, which is posted as success
                // state 1.
                loadState.postValue(getStateSuccess(1, result.msg))
            }
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(3, e!!.displayMessage))
            }
        })
    }
}
