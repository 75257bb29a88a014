package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.sell.TaskListRepository

class TaskListViewModel(application: Application) :
    BaseViewModel<TaskListRepository>(application) {
        /**
         * No callback is passed, so the list or the error reaches this view model's own onNext and
         * onError.
         */
        fun taskList(levelId:Int,pageIndex:Int){
            mRepository.tasklist(levelId,pageIndex)
        }

}
