/*
 * Forwards a key-name query to the repository, passing the view model itself rather than an inline
 * callback.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.app.mvvm.repository.ScanRep

class ScanModel(application: Application) : BaseViewModel<ScanRep>(application) {

    fun query(keyName: String) {
        mRepository.query(keyName,this)
    }
}
