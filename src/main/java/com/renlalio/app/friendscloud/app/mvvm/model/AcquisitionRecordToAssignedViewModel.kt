/*
 * A view model that hands the fetch for records not yet assigned to its repository for a time
 * range and page.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.app.mvvm.repository.AcquisitionRecordToAssignedRepository

class AcquisitionRecordToAssignedViewModel(application: Application) : BaseViewModel<AcquisitionRecordToAssignedRepository>(application) {
    fun getNoAssigned(startTime: String?, endTime: String?, pageIndex: Int) {
        // The view model itself is passed as the last argument to the repository.
        mRepository.getNoAssigned(startTime, endTime, pageIndex,this)

    }
}
