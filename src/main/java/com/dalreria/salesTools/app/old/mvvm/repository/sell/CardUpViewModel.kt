/*
 * View model that forwards a save of a path to CardUpRepository and reports the outcome through
 * loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.CardUpRepository

class CardUpViewModel(application: Application) : BaseViewModel<CardUpRepository>(application) {
    fun save(path: String) {
        // Passes itself as the callback, so the repository's result comes back through onNext
        // below.
        mRepository.save(path, this as CallBack)
    }

    override fun onNext(result: RxResult) {
        // Any result reaching here is reported as a success with code 1 and the result's msg.
        loadState.postValue(getStateSuccess(1, result.msg))
    }

}
