/*
 * Starts the project intro fetch for a building project id and project info id pair.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ProjectIntroRepository

//项目位置
class ProjectIntroModel(application: Application)
    : BaseViewModel<ProjectIntroRepository>(application) {

    fun fetchProjectIntroData(buildprojectid:Int,projectInfoId:Int) {
        // Null is passed instead of a callback, so no handler in this class receives the response
        // or the error.
        mRepository.fetchProjectIntroData(buildprojectid,projectInfoId,null)
    }
}
