/*
 * Forwards a visitor record request to the repository with an optional page index, filter, group
 * and operator selection, and bundle. It passes each one unchanged, plus the view model itself as
 * the last argument.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application
import android.os.Bundle

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.VisitorRecordRepository

class VisitorRecordModel(application: Application) : BaseViewModel<VisitorRecordRepository>(application) {
    fun getvisitorstorecord(pageIndex:Int?,filterInfo:FilterInfo?,groupIdAndOperatorId:DistributionoperatorBean?,bundel:Bundle?) {
        mRepository.getvisitorstorecord(pageIndex,filterInfo,groupIdAndOperatorId,bundel,this)
    }
}
