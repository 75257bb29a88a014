/*
 * Lists the adviser's reminder messages page by page and deletes single messages. Listing goes
 * through the repository's generic load with a fixed path and RemindItemBean as the item type.
 * List data is posted to listData, while delete outcomes and all failures go to loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RemindItemBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseObjectModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.RemindMsgRepository
import com.prinolor.app.lib.network.exception.ApiException

open class RemindMsgModel(application: Application) : BaseObjectModel<RemindMsgRepository>(application) {

    /**
     * Typed as Any because it receives result.result as is, so observers must cast it themselves.
     */
    var listData = MutableLiveData<Any>()
    /**
     * One request body is shared by every fetchList call. Each call overwrites its pageIndex key,
     * and no other key is set here.
     */
    val param = JSONObject()

    fun fetchList(pageIndex: Int) {
        param["pageIndex"] = pageIndex
        mRepository.load("adviser/mine/listselfwarning", param, RemindItemBean::class.java, object : CallBack {
            override fun onNext(result: RxResult?) {
                // A null result posts null, which observers must handle.
                listData.postValue(result?.result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }

    fun del(info: String) {
        mRepository.del(info, object : CallBack {
            override fun onNext(result: RxResult) {
                // Code 1 here marks a successful delete. Delete failures below use code 2, while
                // list failures use code 1 as an error state.
                loadState.postValue(getStateSuccess(1, result.msg))
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }
        })
    }
}
