/*
 * Lists archives that can be associated, and adds or removes an association, forwarding each call
 * to the repository. The list result goes through postData. Adding and removing report only
 * through loadState: success states 1 and 2 carry the server message. Listing failures use error
 * code 1, while both association calls use error code 2. That code alone does not show which of
 * the two failed.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ToassociateRequest
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ChannelGuestRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class ChannelGuestViewModel(application: Application) : BaseViewModel<ChannelGuestRepository>(application) {


    fun toassociatearchives(
        isSell: Boolean,
        sellCustomArchivesId: String,
        pageIndex: Int,
        serachText: String,
        isShowProgress: Boolean,
    ) {
        // All five arguments pass to the repository unchanged, including the progress flag, which
        // this class never reads.
        mRepository.toassociatearchives(
            isSell,
            sellCustomArchivesId,
            pageIndex,
            serachText,
            isShowProgress,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(getStateError(1, e!!.displayMessage))
                }
            })
    }

    fun toassociate(request: ToassociateRequest) {
        mRepository.toassociate(request,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // Success code 1 marks an association, and 2 below marks a removal, each with
                    // the message from the result.
                    loadState.postValue(getStateSuccess(1,
                        result.msg))
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(getStateError(2, e!!.displayMessage))
                }
            })
    }

    fun delassociate(request: ToassociateRequest) {
        mRepository.delassociate(request,
            object : CallBack {
                // Here the result is nullable, so the success state may carry a null message.
                override fun onNext(result: RxResult?) {
                    loadState.postValue(getStateSuccess(2,
                        result?.msg))
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(getStateError(2, e!!.displayMessage))
                }
            })
    }

}
