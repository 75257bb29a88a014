/*
 * Loads a paged, filtered customer archive list, plus the operators and sales teams used to narrow
 * it, and submits invalid applications for selected archives. The archive list is posted to a
 * lazily created field, so getCustomerLiveData must create it before fetchCustomerFile runs.
 * Operator and team results go through postData. Each request reports failure on loadState with
 * its own code from 1 to 3, and the invalid application uses codes 4 to 6.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivesListBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.CustomerFileRepository

import org.prinolor.android.live.BaseResult

class CustomerFileViewModel(application: Application) : BaseViewModel<CustomerFileRepository>(application) {

    /**
     * 客户档案
     */
    var customerFileLiveData: MutableLiveData<ArchivesListBean>? = null
    /**
     * Later calls return the same instance. Until the first call, fetched archive lists are
     * discarded because the fetch posts through a null-safe call.
     */
    fun getCustomerLiveData(): MutableLiveData<ArchivesListBean>? {
        if (customerFileLiveData == null) {
            customerFileLiveData = MutableLiveData()
        }
        return customerFileLiveData
    }

    fun fetchCustomerFile(groupIdAndOperatorId: DistributionoperatorBean?,
                          bundle: Bundle?,
                          isShowProcess: Boolean,
                          filtrateInfo: FilterInfo?,
                          type: Int,
                          pageIndex: Int) {
        mRepository.getCustomerFile(
            groupIdAndOperatorId, bundle,
            isShowProcess, filtrateInfo, type, pageIndex,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // A null result is posted as null; a result of another type makes the cast
                    // throw.
                    var customerFileBean: ArchivesListBean? = result.result as ArchivesListBean?
                    customerFileLiveData?.postValue(customerFileBean)
                }

                override fun onError(error: ApiException) {
                    loadState.postValue(getStateError(1, error.displayMessage))
                }
            })

    }

    fun fetchOperatorData(type: String, isShowPregress: Boolean) {
        mRepository.getDistributionOperator(type, isShowPregress, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(2, error.displayMessage))
            }
        })
    }

    fun getSalesTeamList(type: Int) {
        mRepository.getSalesTeamList(type, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(3, error.displayMessage))
            }
        })
    }

    /**
     * 提交无效申请
     */
    fun saveAuditInvalidApply(sellArchivesCustomIds: String) {
        mRepository.saveauditinvalidapply(sellArchivesCustomIds, object : CallBack {
            override fun onNext(result: RxResult) {
                // Success is posted on loadState as a success state with code 4 and the server
                // message, not as data.
                loadState.postValue(getStateSuccess(4, result.msg))
            }

            override fun onError(error: ApiException) {
                // Code 5 is chosen only when the error data, rendered as text, contains isAlert.
                // Missing data, or data without that marker, gives code 6.
                if (error.data != null) {
                    loadState.postValue(getStateError(if (error.data.toString().contains("isAlert")) 5 else 6, error.displayMessage))
                } else {
                    loadState.postValue(getStateError(6, error.displayMessage))
                }
            }
        })
    }

}
