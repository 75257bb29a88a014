/*
 * Forwards a build project id and a project info id to EstateUSPRepository, passing null where the
 * other ViewModels pass a CallBack.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.EstateUSPRepository

class EstateUSPModel(application: Application) : BaseViewModel<EstateUSPRepository>(application) {

    fun fetchEstateUSPData(buildprojectid: Int, projectInfoId: Int) {
        mRepository.fetchEstateUSPData(buildprojectid, projectInfoId, null)
    }
}
