/*
 * Loads a guest's file detail and a jump link through the repository, and hands each result to the
 * view through its own lazily made LiveData. The view must call getGuestFile or
 * getjumpingUrlLiveData before the matching fetch, because each callback posts only when its
 * LiveData already exists. Otherwise the result is dropped. A failure in either request posts
 * error code 1 to the shared loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestFileBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.JumpingUrlBean
import com.renlalio.app.friendscloud.app.mvvm.repository.GuestFileRepository

class GuestFileViewModel(application: Application) : BaseViewModel<GuestFileRepository>(application) {

    var guestFileDetail: MutableLiveData<GuestFileBean>? = null
    var jumpingUrlLiveData: MutableLiveData<JumpingUrlBean>? = null

    /**
     * When the field is null, apply runs on the view model, creates the LiveData and returns the
     * view model, so the trailing read gets the new holder. Later calls return that same instance.
     */
    fun getGuestFile() =
        guestFileDetail ?: apply {
            guestFileDetail = MutableLiveData<GuestFileBean>()
        }.guestFileDetail!!


    fun getjumpingUrlLiveData() =
        jumpingUrlLiveData ?: apply {
            jumpingUrlLiveData = MutableLiveData<JumpingUrlBean>()
        }.jumpingUrlLiveData!!

    fun getGuestFileDetail(sellCustomArchivesId : Int) {
        mRepository.getGuestFileDetail(
            sellCustomArchivesId,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // A null result casts to null and is posted as null, so observers must accept
                    // an empty value.
                    val data: GuestFileBean? =
                        result.result as GuestFileBean?
                    if (guestFileDetail != null) {
                        guestFileDetail!!.postValue(data)
                    }
                }

                override fun onError(e: ApiException) {
                    // Both requests use error code 1, so the code alone does not tell an observer
                    // which one failed.
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
            })
    }

    /**
     * 获取跳转链接
     */
    fun getJumpingUrlData(
       openId : String,
       isShowProgress : Boolean
    ) {
        mRepository.getJumpingUrl(
            openId,
            isShowProgress,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    val data: JumpingUrlBean? = result.result as JumpingUrlBean?
                    if (jumpingUrlLiveData != null) {
                        jumpingUrlLiveData!!.postValue(data)
                    }
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
            })
    }


}
