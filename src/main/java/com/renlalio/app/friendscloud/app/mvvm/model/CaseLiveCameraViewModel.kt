/*
 * Requests the path for one camera of a building project through CaseLiveCameraRepository. The
 * BaseResult is posted via postData, and a failure is reported on loadState with code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.CaseLiveCameraRepository

import org.prinolor.android.live.BaseResult

class CaseLiveCameraViewModel (application: Application) :
    BaseViewModel<CaseLiveCameraRepository>(application) {
    /**
     * Each call starts a new request. This method does not cancel earlier ones.
     */
    fun getCameraPath(buildingProjectId: String, cameraId: String) {
        mRepository.getCameraPath(buildingProjectId, cameraId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
