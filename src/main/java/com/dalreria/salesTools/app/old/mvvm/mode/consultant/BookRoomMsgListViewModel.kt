/*
 * Drives a list of booking-room messages: getBookRoomMsgList fetches a page by index and
 * createChannel creates a channel for one custom id. Page results go through postData while
 * channel creation posts to loadCreate, and loadState reports failures of either, with code 1 for
 * the list and 2 for creation.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.BookRoomMsgListRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class BookRoomMsgListViewModel(application: Application) :
    BaseViewModel<BookRoomMsgListRepository>(application) {

    /**
     * Carries the raw RxResult of each successful createChannel call.
     */
    var loadCreate: MutableLiveData<RxResult> = MutableLiveData()

    fun getBookRoomMsgList(pageIndex: Int) {
        mRepository.getBookRoomMsgList(pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Handles a null exception by posting code 1 with no message.
                loadState
                    .postValue(getStateError(1, if (e == null) null else e.getDisplayMessage()))
            }
        })
    }

    fun createChannel(channelCustomId: Int) {
        mRepository.createChannel(channelCustomId, object : CallBack {
            override fun onNext(result: RxResult) {
                loadCreate.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }
        })

    }

}
