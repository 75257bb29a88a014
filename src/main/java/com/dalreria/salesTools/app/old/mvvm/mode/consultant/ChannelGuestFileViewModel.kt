/*
 * Loads a paged channel list, and creates a channel from a channel-customer id, both through
 * repository callbacks. List results go through the base postData path. The creation result goes
 * to its own loadCreate LiveData, so observers can keep the two apart. Errors share loadState,
 * with code 1 for the list and code 2 for creation.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ChannelGuestFileRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class ChannelGuestFileViewModel(application: Application) :
    BaseViewModel<ChannelGuestFileRepository>(application) {
    var loadCreate: MutableLiveData<RxResult> = MutableLiveData()
    fun getChannelList(
        pageIndex: Int,
        searchText: String,
    ) {
        // The page index and search text go to the repository unchanged; no page size is set here.
        mRepository.getChannelList(pageIndex, searchText, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(
                    getStateError(1, e!!.displayMessage)
                )
            }
        })
    }

    fun createChannel(channelCustomId: Int) {
        mRepository.createChannel(channelCustomId, object : CallBack {
            override fun onNext(result: RxResult) {
                // The raw RxResult is posted as it is, with no cast and no unpacking.
                loadCreate.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(
                    getStateError(2, e!!.displayMessage)
                )
            }
        })
    }
}
