/*
 * Starts a client-target fetch for the given build project and project info ids, passing null
 * where the sibling models pass a callback.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ClientTargetRepository

class ClientTargetModel(application: Application) : BaseViewModel<ClientTargetRepository>(application) {

    /**
     * @param buildprojectid Int
     * @param projectInfoId Int
     */
    fun fetchClientTargetData(buildprojectid: Int, projectInfoId: Int) {
        mRepository.fetchClientTargetData(buildprojectid, projectInfoId, null)
    }

    /**
     * Adds no behavior and only delegates to the base class handler.
     */
    override fun onNext(result: RxResult) {
        super.onNext(result)
    }
}
