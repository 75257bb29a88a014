/*
 * Backs archive distribution with three independent repository calls. One loads the adviser list
 * as posted data. Two assign records to an agent operator and report only through loadState. The
 * list load reports its failure with code 1, while both distribution calls use error code 2 and
 * success code 1 with the server message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.AdviserinfolistRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class ArchivesdistributeModel(application: Application) : BaseViewModel<AdviserinfolistRepository>(application) {

    /**
     * The adviser list is the only result here delivered through postData. Its failure uses error
     * code 1.
     */
    fun getadviserinfolist() {
        mRepository.getadviserinfolist(object : CallBack{

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }


        })
    }

    /**
     * The archive ids arrive as one string, and the repository receives them together with the
     * allot type, operator id and remark unchanged.
     */
    fun archivesdistribute(alotType: Int,
                           sellCustomArchivesIds: String,
                           agentOperatorId: Int,
                           remark: String) {
        mRepository.archivesdistribute(alotType,
            sellCustomArchivesIds,
            agentOperatorId,
            remark,
            object : CallBack {
                override fun onError(e: ApiException?) {
                    loadState.postValue(getStateError(2, e!!.displayMessage))
                }

                override fun onNext(result: RxResult?) {
                    // Success carries no data payload, only the response message. Because result
                    // is nullable here, the message may be null.
                    loadState.postValue(getStateSuccess(1, result?.msg))
                }
            })
    }

    /**
     * This is the same distribution flow for other customers, with archivesFlag passed through.
     * Its outcome is reported only through loadState.
     */
    fun otherCustomerDistribute(ids: String,
                                agentOperatorId: Int,
                                remark: String,
                                archivesFlag: Int) {
        mRepository.otherCustomerDistribute(
            ids,
            agentOperatorId,
            remark,
            archivesFlag,
            object : CallBack {
                override fun onNext(result: RxResult?) {
                    loadState.postValue(getStateSuccess(1, result?.msg))
                }

                override fun onError(e: ApiException?) {
                    // Code 2 matches the archive distribution failure, so observers handle both
                    // distribution paths the same way.
                    loadState.postValue(getStateError(2, e!!.displayMessage))
                }
            })
    }

}
