/*
 * Drives four repository requests for unsigned-subscription details: two paged lists selected by
 * timeType and two reason lookups keyed by an id. Each success goes to postData, and each failure
 * posts an error state with the exception's displayMessage. The list requests share error code 1
 * and the reason requests share code 2. An observer of getLoadState can therefore tell a list
 * failure from a reason failure, but not which of the two list (or two reason) requests failed.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.UnSignedSubscriptionDetailRepository
import com.prinolor.app.lib.network.exception.ApiException

class UnSignedSubscriptionDetailViewModel(application: Application) :
    BaseViewModel<UnSignedSubscriptionDetailRepository>(application) {
    /**
     * timeType and pageIndex go straight to the repository, and no page state is kept here, so the
     * caller owns page counting.
     */
    fun fetchData(timeType: Int, pageIndex: Int) {
        getMRepository().fetchData(timeType, pageIndex, object : CallBack {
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

    fun fetchDataReason(orderId: String) {
        getMRepository().fetchDataReason(orderId, object : CallBack {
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
     * Like fetchData, but it also passes operatorId and operatorName, in that order before
     * pageIndex, and reuses error code 1.
     */
    fun fetchDataSell(timeType: Int, operatorId: Int, operatorName: String, pageIndex: Int) {
        getMRepository().fetchDataSell(
            timeType,
            operatorId,
            operatorName,
            pageIndex,
            object : CallBack {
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
     * Looks up by cleanId instead of orderId and reuses error code 2, the same code as
     * fetchDataReason.
     */
    fun fetchDataReasonSell(cleanId: String) {
        getMRepository().fetchDataReasonSell(cleanId, object : CallBack {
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
