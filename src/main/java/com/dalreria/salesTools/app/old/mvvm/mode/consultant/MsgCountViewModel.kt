/*
 * Binds a WeChat account, fetches message counts and reports article shares. Counts go to the
 * lazily created data LiveData, bind outcomes use loadState code 1 and count failures use error
 * code 2. A successful bind also sets bindStatus on the merchant bean held by IConstant, so code
 * reading that bean sees the account as bound without another request. data must be read before
 * the reply to fetchCountData arrives, because only its getter creates the backing LiveData.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgCountBean
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.MsgCountRepository
import com.prinolor.app.lib.network.exception.ApiException

class MsgCountViewModel(application: Application) :
    BaseViewModel<MsgCountRepository>(application) {
    /**
     * This stays null until data is first read. fetchCountData writes through it with !!, so it
     * depends on that read having happened.
     */
    private var dataBacking: MutableLiveData<MsgCountBean>? = null
    val data: MutableLiveData<MsgCountBean>
        get() {
            // The LiveData is created on first access, and later reads return the same instance,
            // so every observer shares it.
            if (null == dataBacking) {
                dataBacking = MutableLiveData()
            }
            return dataBacking as MutableLiveData<MsgCountBean>
        }

    /**
     * 微信绑定
     */
    fun wxBind(code: String?) {
        mRepository.wxBind(code, object : CallBack {
            override fun onNext(result: RxResult?) {//1 微信绑定
                // The shared merchant bean is updated before success is posted, so an observer
                // reacting to code 1 already sees bindStatus true.
                val merchantBean = IConstant.getInstance().merchantBean
                merchantBean.bindStatus = true
                loadState.postValue(
                    getStateSuccess(
                        1,
                        result!!.msg
                    )
                )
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


    fun fetchCountData( myCID: String) {
        mRepository.fetchCountData(myCID,object : CallBack {
            override fun onNext(result: RxResult?) {
                // A null result or a null result field posts null. A result field of any type
                // other than MsgCountBean makes the cast throw.
                dataBacking!!.postValue(result?.result as MsgCountBean?)
            }
            override fun onError(e: ApiException?) {
                loadState.postValue(
                    getStateError(2,
                        e!!.displayMessage))
            }
        })
    }

    fun sharearticle(articleInfoId:String,shareType:Int){
        // No callback is passed, so this view model posts no state for a share.
        mRepository.sharearticle(articleInfoId,shareType)
    }
}
