/*
 * View model base that sends a named request with optional JSON params to the repository and
 * repackages the reply as a BaseEmpty, as either listData or data depending on isList. Failures
 * post an error state with code 1 to loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.BaseEmpty
import com.dalreria.salesTools.app.old.mvvm.repository.BaseEmptyRep
import com.prinolor.app.lib.network.exception.ApiException

open class BaseObjectModel<M:BaseEmptyRep> (application: Application) : BaseViewModel<M>(application){

    fun <T> load(method: String, params: JSONObject?, cla: Class<T>, isList: Boolean){
        mRepository.load(method,params,cla,object :CallBack{
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

            override fun onNext(result: RxResult?) {

                var baseEmpty = BaseEmpty<Any>()
                if(isList){
                    // With isList set, the result must be a List or null; any other type fails the
                    // cast.
                    baseEmpty.listData=(result!!.result as List<*>?)
                }else{
                    baseEmpty.data=result!!.result
                }
                postData(baseEmpty,BaseEmpty::class.java.simpleName)
            }

        })

    }
}
