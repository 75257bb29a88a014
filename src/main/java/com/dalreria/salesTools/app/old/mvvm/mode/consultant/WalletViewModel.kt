/*
 * Loads wallet data and sends prejudgment and confirmation requests for a depositMoney amount
 * through WalletRepository. Every success is handed to postData. Failures post an error state with
 * the exception's displayMessage to getLoadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.WalletRepository
import com.prinolor.app.lib.network.exception.ApiException

class WalletViewModel(application: Application) :
    BaseViewModel<WalletRepository>(application) {
    fun getDatas() {
        getMRepository().getDatas(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        1,
                        e?.displayMessage
                    )
                )
            }
        })
    }

    /**
     * depositMoney stays a String here and is passed as given, with no parsing or range check in
     * this class.
     */
    fun getPrejudgment(depositMoney: String) {
        getMRepository().getPrejudgment(depositMoney, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        2,
                        e?.displayMessage
                    )
                )
            }
        })
    }
    /**
     * getConfirm shares error code 2 with getPrejudgment, so a getLoadState observer cannot tell
     * from the code alone which of the two failed; getDatas uses code 1.
     */
    fun getConfirm(depositMoney: String) {
        getMRepository().getConfirm(depositMoney, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        2,
                        e?.displayMessage
                    )
                )
            }
        })
    }

}
