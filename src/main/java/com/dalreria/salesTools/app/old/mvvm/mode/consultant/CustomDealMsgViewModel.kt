/*
 * Backs a deal screen for one customer archive: it loads the customer's info, requests a 5U code
 * for a phone number, and starts an online trade with the collected details. Info and trade
 * replies go to postData as a BaseResult, and the code reply goes to load5u. Every failure posts
 * error code 1 to loadState, so observers cannot tell the three failures apart by code.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.CustomDealMsgRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult
import org.prinolor.android.utils.RxDataTool

class CustomDealMsgViewModel(application: Application) : BaseViewModel<CustomDealMsgRepository>(application) {
    var load5u = MutableLiveData<RxResult>()

    fun getCustomInfo(sellCustomArchivesId: String){
        mRepository.getCustomInfo(sellCustomArchivesId,object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
              loadState.postValue(getStateError(1,e?.displayMessage))
            }
        })
    }

    fun get5UCode(customTel: String, isCheck: Int){
        if (RxDataTool.isNullString(customTel)){
            loadState.postValue(getStateError(1, "请输入电话号码"))
            return
        }
        // These are the same local checks as in CreateFileViewModel: blank input, or any length
        // other than 11, stops the call before the repository is reached.
        if (customTel.length!=11){
            loadState.postValue(getStateError(1, "请输入正确的电话号码"))
            return
        }
        mRepository.get5UCode(customTel, isCheck,object :CallBack{
            override fun onNext(result: RxResult) {
                load5u.postValue(result)
            }

            // Unlike CreateFileViewModel.get5UCode, this handler inspects no businessType, so
            // every failure maps to code 1.
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })

    }

    fun startOnlineTrade(sellCustomArchivesId: String, mallAddress: String, phoneCheck: Int, customTel: String, cardNumber: String, customName: String, verificationCode: String){
        mRepository.startOnlineTrade(sellCustomArchivesId,mallAddress,phoneCheck,customTel,cardNumber,customName,verificationCode,object :
            CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
        })
    }
}
