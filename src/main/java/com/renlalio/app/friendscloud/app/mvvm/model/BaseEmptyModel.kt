/*
 * A generic view model that loads any endpoint by method name and wraps the payload in a BaseEmpty
 * before posting it.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BaseEmpty
import com.renlalio.app.friendscloud.app.mvvm.repository.BaseEmptyRep

class BaseEmptyModel(application: Application) : BaseViewModel<BaseEmptyRep>(application) {

    /**
     * cla tells the repository what type to parse. isList decides whether the payload fills
     * listData or data, and the other field is left unset.
     */
    fun <T> load(method: String, params: JSONObject?, cla: Class<T>, isList: Boolean) {
        mRepository.load(method, params, cla, object : CallBack {
            override fun onNext(result: RxResult) {
                val empty = BaseEmpty<T>()
                if (isList) {
                    // Generic casts are unchecked at runtime, so a wrong element type fails only
                    // later, when an element is read.
                    empty.listData = result.result as List<T>?
                } else {
                    empty.data = result.result as T?
                }
                // The post is tagged with the simple class name "BaseEmpty" so observers can pick
                // out this payload.
                postData(empty, BaseEmpty::class.java.simpleName)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }


}
