/*
 * Requests one page of the task list by page index. Success is cast to BaseResult and passed to
 * postData, and failure is posted to loadState with error code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.TaskDisRepository

import org.prinolor.android.live.BaseResult

class TaskDisViewModel(application: Application) : BaseViewModel<TaskDisRepository>(application) {

    fun getTaskList(pageIndex: Int){
        mRepository.requestListData(pageIndex,object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // A null error gives the error state a null message.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

        })
    }
}
