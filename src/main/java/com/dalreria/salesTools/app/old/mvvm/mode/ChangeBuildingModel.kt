/*
 * Loads the building list and saves a chosen building project through ChangeBuildingRepository
 * callbacks. A loaded list goes out through postData, and a save posts a success state with code 1
 * and the server's msg. A failure of either call posts an error state with code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.ChangeBuildingRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class ChangeBuildingModel(application: Application): BaseViewModel<ChangeBuildingRepository> (application) {


    fun getList() {
        mRepository.getList(object : CallBack {
            override fun onNext(result: RxResult) {
                // The repository result must be a BaseResult here, or the cast throws.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

    fun savae(buildingProjectId: Int){
        mRepository.savae(buildingProjectId,object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1,result.msg))
            }

        })

    }
}
