/*
 * Saves a dynamic post with its text, upload type and file paths, using the view model itself as
 * the repository callback.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.emum.UploadType
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ReleaseDynamicsRep

import org.prinolor.android.utils.RxFileTool

class ReleaseDynamicsModel(application: Application) : BaseViewModel<ReleaseDynamicsRep>(application) {

    fun save(dynamicContent : String,uploadType: UploadType,paths : List<String>){
        // Passing this routes success into the onNext override below; errors go to the onError the
        // base class provides.
        mRepository.sava(dynamicContent,uploadType,paths,this)
    }

    override fun onNext(result: RxResult) {
        // The directory from RxFileTool.getDcimPath() is cleared before success is posted, so
        // observers are notified only after the deletion call returns.
        RxFileTool.delAllFile(RxFileTool.getDcimPath().path)
        loadState.postValue(getStateSuccess(1,result.msg))
    }
}
