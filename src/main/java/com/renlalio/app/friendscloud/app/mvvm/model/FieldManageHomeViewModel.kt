/*
 * Forwards home screen requests to the repository. The top data, menu, bindWx and unBindWx calls
 * hand this view model itself to the repository. The system parameter and terminal parameter calls
 * use inline CallBacks that post results through postData and error states on loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.application.SystemParameterHelper
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MerchantBean
import com.renlalio.app.friendscloud.app.mvvm.repository.FieldManageHomeRepository

import org.prinolor.android.live.BaseResult

class FieldManageHomeViewModel(application: Application) : BaseViewModel<FieldManageHomeRepository>(application) {

    fun getHomeTop(isMonth:String?,isShowProgress :Boolean){
        mRepository!!.getHomeTop(isMonth,isShowProgress,this);
    }
    /**
     * Returns Unit on every path; the nullable return type never yields null here.
     */
    fun getPowerMenu(): Unit? {
        mRepository!!.getPowerMenu(this);
        return Unit
    }

    fun bindWx(code:String?){
        mRepository!!.bindWx(code,this)
    }
    fun unBindWx(){
        mRepository!!.unBindWx(this)
    }


    fun getSystemparams(): Unit? {
        mRepository!!.getSystemparams(object : CallBack {
            override fun onNext(rxResult: RxResult) {
                // The merchant bean is stored in the shared SystemParameterHelper instance before
                // the result is posted, so both are filled from the same reply.
                SystemParameterHelper.getInstance().setMerchantBean(rxResult.result as MerchantBean?,true)
                postData(rxResult as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(9, e.displayMessage))
            }

        });
        return Unit
    }

    fun getyunkeparam(terminalType:Int){
        mRepository?.getyunkeparam(terminalType,object : CallBack {
            override fun onNext(rxResult: RxResult) {
                postData(rxResult as BaseResult)
            }

            // e is declared nullable, but !! requires it to be non-null when an error arrives.
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }

        });
    }
}
