/*
 * Offers three paged list requests through GuestFileOtherRepository that share one pattern. Each
 * success goes to postData, so all three feed the same stream. Failures choose the error code from
 * the page number: the first page posts code 1 and any later page posts code 2. The pageIndex
 * argument is captured by each callback for that choice.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.GuestFileOtherRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class GuestFileOtherViewModel(application: Application) :
    BaseViewModel<GuestFileOtherRepository>(application) {

    fun imperfectFile(pageIndex: Int) {
        mRepository.imperfectFile(pageIndex, object : CallBack {
            override fun onNext(result:RxResult) {
                this@GuestFileOtherViewModel.postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // For example, a failure while loading pageIndex 1 posts code 1, and a failure on
                // pageIndex 3 posts code 2. A pageIndex of 0 or below also falls to code 2.
                if (pageIndex == 1) {
                    // Both branches depend on a non-null exception, because !! throws on null.
                    loadState.postValue(getStateError(1, e!!.displayMessage))
                }else{
                    loadState.postValue(getStateError(2, e!!.displayMessage))
                }
            }


        })
    }

    fun notFollowFile(pageIndex: Int) {
        mRepository.notFollowFile(pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                // Shares the postData stream with imperfectFile and getwarninginfo.
                this@GuestFileOtherViewModel.postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Uses the same code choice as imperfectFile: code 1 for the first page and code 2
                // for any other page.
                if (pageIndex == 1) {
                    loadState.postValue(getStateError(1, e!!.displayMessage))
                }else{
                    loadState.postValue(getStateError(2, e!!.displayMessage))
                }
            }


        })
    }

    fun getwarninginfo(pageIndex: Int) {
        mRepository.getwarninginfo(pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                this@GuestFileOtherViewModel.postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Uses the same code choice as above: pageIndex 1 posts code 1 and every other
                // value posts code 2.
                if (pageIndex == 1) {
                    loadState.postValue(getStateError(1, e!!.displayMessage))
                }else{
                    loadState.postValue(getStateError(2, e!!.displayMessage))
                }
            }

        })
    }

}
