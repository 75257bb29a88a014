/*
 * Backs the linked-customers screen. One call pages through linked customers by search text, and
 * the other cancels one link by archive id. Each outcome goes to loadState with its own code, so
 * one observer can tell them apart: list errors use error code 1, cancel failures use error code 2
 * and a successful cancel uses success code 3. List data itself goes through postData.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.LinkedRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

/**
 * 已关联
 */
class LinkedViewModel(application: Application) :
    BaseViewModel<LinkedRepository>(application) {

    /**
     * searchText and pageIndex are forwarded unchanged, and each page is a separate request.
     */
    fun getrelatewechatcustomers(searchText: String, pageIndex: Int) {
        mRepository.getrelatewechatcustomers(
            searchText, pageIndex,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(
                        getStateError(
                            1,
                            e!!.displayMessage
                        )
                    )
                }
            })
    }

    fun cancelrelate(sellCustomArchivesId: String?) {
        // A null or empty id stops here. For example, cancelrelate("") makes no repository call
        // and posts no state, so the observer hears nothing.
        sellCustomArchivesId?.takeIf { it.isNotEmpty() }?.let {
            mRepository.cancelrelate(
                it,
                object : CallBack {
                    override fun onNext(result: RxResult) {
                        // Code 3 marks a successful cancel, kept apart from code 1 used by the
                        // list call's errors.
                        loadState.postValue(
                            getStateSuccess(
                                3,
                                result.msg
                            )
                        )
                    }

                    override fun onError(e: ApiException?) {
                        loadState.postValue(
                            getStateError(
                                2,
                                e!!.displayMessage
                            )
                        )
                    }
                })
        }
    }
}
