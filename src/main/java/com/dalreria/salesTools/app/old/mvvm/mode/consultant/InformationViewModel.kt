/*
 * Starts profile requests through the repository, passing null where the other view models pass a
 * callback object, and overrides onNext and onError itself. Each starter first stores the caller's
 * code in error, and that stored code decides how the next answer is reported.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.InformationRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

/**
 *Des:我的资料
 */
class InformationViewModel  (application: Application):BaseViewModel<InformationRepository>(application){
    private var error = 1//当前请求的错误码，为3时以成功状态返回消息

    /**
     * Because error is one field for all requests, starting a second request before the first
     * answers makes the first answer use the second's code. For example, saveMyinfo(3, ...)
     * followed by getMyinfo(1) before the save replies sends the save's reply to postData instead
     * of a success message.
     */
    fun getMyinfo(error:Int){
        this.error =error
        mRepository.getMyinfo(null)
    }
    fun getMybuildinglist(error:Int){
        this.error =error
        mRepository.getMybuildinglist(null)
    }

    fun getMychannelinfolist(error:Int,myBuildingId:String){
        this.error =error
        mRepository.getMychannelinfolist(myBuildingId,null)
    }

    fun saveMyinfo(error:Int,idCode: String, myBuildingId: String, myChannelGuid: String){
        this.error =error
        mRepository.saveMyinfo(idCode,myBuildingId,myChannelGuid,null)
    }


    override fun onNext(result: RxResult) {
        if(error==3){
            loadState.postValue(getStateSuccess(1, result.msg))
            return
        }

        postData(result as BaseResult)

    }

    override fun onError(e: ApiException?) {
            // A failure reports whichever code the last starter stored; for example,
            // getMybuildinglist(2) failing posts getStateError(2, message).
            loadState.postValue(getStateError(error, e!!.displayMessage))
    }


}
