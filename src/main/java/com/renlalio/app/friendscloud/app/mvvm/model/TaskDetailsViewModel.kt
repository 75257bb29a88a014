/*
 * Loads one task's details by id and publishes them in a dedicated, lazily created taskDetailsBean
 * LiveData rather than through postData. A failure becomes an error state with code 1 on
 * loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskDetailsBean
import com.renlalio.app.friendscloud.app.mvvm.repository.TaskDetailsRepository

class TaskDetailsViewModel(application: Application) : BaseViewModel<TaskDetailsRepository>(application) {

    val taskDetailsBean : MutableLiveData<TaskDetailsBean> by lazy {
        MutableLiveData<TaskDetailsBean>()
    }

    fun getTaskDetails(taskId: String){
        mRepository.getTaskDetails(taskId,object : CallBack{
            override fun onNext(result: RxResult) {
                // The nullable cast lets a null payload through as null, while a payload of
                // another type throws ClassCastException.
                taskDetailsBean.postValue(result.result as TaskDetailsBean?)
            }

            override fun onError(e: ApiException?) {
                // e is nullable here, so a null error yields a null message.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

        })
    }
}
