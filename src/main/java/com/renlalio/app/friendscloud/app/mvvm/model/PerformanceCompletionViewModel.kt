/*
 * Starts the performance-completion request by passing this view model itself to the repository
 * instead of a callback object.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.app.mvvm.repository.PerformanceCompletionRepository

class PerformanceCompletionViewModel(application: Application) :
    BaseViewModel<PerformanceCompletionRepository>(application) {
    /**
     * 获取业绩完成情况
     */
    fun getPerformanceCompletion() {
        mRepository.getPerformanceCompletion(this)
    }
}
