/*
 * Forwards a key-name query to the ScanRep repository, passing the view model itself as the second
 * argument.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ScanRep

class ScanModel(application: Application) :
    BaseViewModel<ScanRep>(application) {
    fun query(keyName: String) {
        getMRepository().query(keyName, this)
    }
}
