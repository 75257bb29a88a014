/*
 * Loads one page of node messages for an advise id. The reply goes to postData and a failure goes
 * to loadState as error code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.NodeMsgRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

//获取节点消息列表
class NodeMsgViewModel (application: Application) :
    BaseViewModel<NodeMsgRepository>(application) {

    fun fetchNodeMsg(adviseId: Int, pageIndex: Int) {
        // pageIndex is passed straight through, so the caller tracks which page comes next.
        mRepository.fetchData(adviseId, pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // e is read with ?., so a null exception posts an error with a null message
                // instead of throwing.
                loadState.postValue(
                    getStateError(
                        1, e?.displayMessage
                    )
                )
            }

        })
    }
}
