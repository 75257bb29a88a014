/*
 * Handles one task: loading its details by level and task id, distributing it to operators, and
 * loading its completion details. Both detail loads cast their result to BaseResult for postData
 * and fail with code 1; distribution posts no data, only success state 1 carrying the server
 * message or error state 2.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.TaskDetailRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class TaskDetailViewModel(application: Application) :
    BaseViewModel<TaskDetailRepository>(application) {
    /**
     * Shares postData with taskcompletedetails, so when both run, a delivered result is not tagged
     * with the call that produced it.
     */
    fun taskDetails(levelId: Int, taskId: String) {
        mRepository.taskdetails(levelId, taskId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

        })
    }

    /**
     * Success uses code 1, the same number the detail loads use for errors, so a listener must
     * check whether the state is a success or an error, not only its code.
     */
    fun distributetask(operatorIds: String, taskId: String) {
        mRepository.distributetask(operatorIds, taskId, object : CallBack {
            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1, result.msg))
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }

        })
    }

    /**
     * Reuses error code 1, so a failure here and a failure of taskDetails look the same on
     * loadState apart from the message.
     */
    fun taskcompletedetails(taskId: String) {
        mRepository.taskcompletedetails(taskId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

        })
    }
}
