/*
 * Wraps three CustomRepository requests: a filtered list built from GeneralParameters, a count for
 * a month string, and one record looked up by archive id. Every success feeds the same postData
 * stream, so observers must tell the responses apart by their content. List failures post error
 * code 1 and record failures post code 2.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.CustomRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CustormModel(application: Application):
    BaseViewModel<CustomRepository>(application){

    /**
     * 高级筛选接口
     */
    fun getgenerallist(general: GeneralParameters?){
        // A null general throws at the !! before any request is made, so callers must always pass
        // parameters.
        mRepository.getgenerallist(general!!,object : CallBack{
            override fun onNext(result: RxResult) {
              postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))
            }
        })
    }

    /**
     * 获取一级条件中选中的月份客户数量
     */
    fun mouthcount(mouthOfCalendar:String){
        mRepository.mouthcount(mouthOfCalendar,object : CallBack{
            override fun onNext(result: RxResult) {
                // The count shares postData with the list and record calls, so whichever response
                // arrives last is what observers see.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {

            }


        })
    }

    /**
     * 获取个人信息
     */
    fun getCustomInfo(sellCustomArchivesId:String){
        mRepository.getCustomInfo(sellCustomArchivesId,object :CallBack{
            override fun onNext(result: RxResult) {
               postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // The safe call lets a null exception through, which posts error code 2 with a
                // null message instead of throwing.
                loadState.postValue(getStateError(2,e?.displayMessage))
            }


        })
    }
}
