/*
 * Fetches a guest record for one archive id and posts it to a LiveData that the view creates
 * through getGuestLLiveData. A failure posts error code 1 to loadState instead.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestRecordBean
import com.renlalio.app.friendscloud.app.mvvm.repository.GuestRecordRepository

class GuestRecordViewModel(application: Application) :
    BaseViewModel<GuestRecordRepository>(application) {
    var guestRecordLiveData: MutableLiveData<GuestRecordBean>? = null
    /**
     * The first call creates the holder and later calls return it. Until this has run, the ?. in
     * onNext drops fetched records.
     */
    fun getGuestLLiveData() = guestRecordLiveData
        ?: apply {
            guestRecordLiveData = MutableLiveData<GuestRecordBean>()
        }.guestRecordLiveData!!

    fun fetchGuestRecordData(sellCustomArchivesId: Int){
        mRepository.getGuestRecord(sellCustomArchivesId,object : CallBack {
            override fun onNext(result: RxResult) {
                // A null result is cast to null and posted as null.
                val bean = result.result as GuestRecordBean?
                guestRecordLiveData?.postValue(bean)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
