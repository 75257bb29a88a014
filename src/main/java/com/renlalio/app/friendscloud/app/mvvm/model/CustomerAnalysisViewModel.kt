/*
 * Fetches customer analysis figures, group pie chart data and the getCustomerAnalysisDel data for
 * a time range. The first two results go into LiveData fields that are created lazily. Each field
 * must be created by its getter before a fetch, because a fetch only posts to a field that is
 * already non-null. The third result goes through postData, and failures are posted to loadState
 * as error codes.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerAnalysisBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GroupPieBean
import com.renlalio.app.friendscloud.app.mvvm.repository.CustomerAnalysisRepository

import org.prinolor.android.live.BaseResult

/**
 * 客户分析界面
 */
class CustomerAnalysisViewModel(application: Application) : BaseViewModel<CustomerAnalysisRepository>(application) {

    /**
     * 获取客户分析数据
     */
    var customerAnalysisLiveData: MutableLiveData<CustomerAnalysisBean>? = null

    /**
     * This must be called before fetchCustomerAnalysis; otherwise the field is still null and the
     * fetched result is dropped.
     */
    fun getAnalysisLiveData(): MutableLiveData<CustomerAnalysisBean>? {
        if (customerAnalysisLiveData == null) {
            customerAnalysisLiveData = MutableLiveData()
        }
        return customerAnalysisLiveData
    }

    fun fetchCustomerAnalysis(startTime: String?, endTime: String?) {
        mRepository.getCustomerAnalysis(startTime, endTime, object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast accepts a null result but throws if the result holds another type.
                val customerAnalysisBean = result.result as CustomerAnalysisBean?
                customerAnalysisLiveData?.postValue(customerAnalysisBean)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(1, error.displayMessage))
            }
        })
    }

    var groupPieLiveData: MutableLiveData<GroupPieBean>? = null

    fun getGroupLiveData(): MutableLiveData<GroupPieBean>? {
        if (groupPieLiveData == null) {
            groupPieLiveData = MutableLiveData()
        }
        return groupPieLiveData
    }

    /**
     * 获取分组饼状图数据
     */
    fun fetchGroupPie(startTime: String?, endTime: String?, isShowProcess: Boolean, intelligentFlag: Int) {
        // The repository takes intelligentFlag before isShowProcess, which is the reverse of this
        // method's parameter order.
        mRepository.getGroupPie(startTime, endTime, intelligentFlag, isShowProcess, object : CallBack {
            override fun onNext(result: RxResult) {
                val groupPieBean: GroupPieBean? = result.result as GroupPieBean?
                if (groupPieBean != null) {
                    // The flag of this request is stored on the bean so observers can tell which
                    // flag the chart data belongs to.
                    groupPieBean.intelligentFlag = intelligentFlag
                }
                groupPieLiveData?.postValue(groupPieBean)
            }

            override fun onError(error: ApiException) {
                // The error code depends on isShowProcess: 2 when it is false and 3 when it is
                // true. fetchCustomerAnalysis and getCustomerAnalysisDel both use code 1.
                if (!isShowProcess)
                    loadState.postValue(getStateError(2, error.displayMessage))
                else
                    loadState.postValue(getStateError(3, error.displayMessage))
            }
        })
    }

    /**
     * 获取客户新增和删除
     */
    fun getCustomerAnalysisDel(startTime: String?, endTime: String?) {
        mRepository.getCustomerAnalysisDel(startTime, endTime, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(1, error.displayMessage))
            }
        })
    }


}
