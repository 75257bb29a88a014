/*
 * Looks up relation data and channel-customer data by phone number, and submits two kinds of
 * creation, each with its own LiveData. Lookups cast result.result to a nullable
 * ChannelRelationBean and post it. Creations post the raw RxResult. All failures share loadState:
 * lookups use code 1 and accept a null exception by posting a null message, while creations use
 * code 2.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelRelationBean
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ChannelRelationRepository
import com.prinolor.app.lib.network.exception.ApiException

class ChannelRelationViewModel(application: Application) : BaseViewModel<ChannelRelationRepository>(application) {
    /**
     * Filled only by getChannelRelation; channelCustom below is filled only by getChannelCustom.
     */
    var channelRelation: MutableLiveData<ChannelRelationBean> = MutableLiveData()
    var channelCustom: MutableLiveData<ChannelRelationBean> = MutableLiveData()
    /**
     * loadCreate receives createGuestfile results, and loadCreateed receives createChannel
     * results.
     */
    var loadCreate: MutableLiveData<RxResult> = MutableLiveData()
    var loadCreateed: MutableLiveData<RxResult> = MutableLiveData()

    fun getChannelRelation(phoneNum: String) {
        mRepository.getChannelRelation(phoneNum, object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast allows null, but a result of any other type would throw
                // ClassCastException on the callback.
                channelRelation.postValue(result.result as ChannelRelationBean?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }

    fun getChannelCustom(phoneNum: String) {
        mRepository.getChannelCustom(phoneNum, object : CallBack {
            override fun onNext(result: RxResult?) {
                channelCustom.postValue(result?.result as ChannelRelationBean?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }

    fun createGuestfile(params: JSONObject) {
        mRepository.createGuestfile(params, object : CallBack {
            override fun onNext(result: RxResult?) {
                loadCreate.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }
        })
    }

    fun createChannel(params: JSONObject) {
        // This method delegates to the repository's createedChannel, and its result lands in
        // loadCreateed, not loadCreate.
        mRepository.createedChannel(params, object : CallBack {
            override fun onNext(result: RxResult?) {
                loadCreateed.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }
        })
    }
}
