/*
 * Loads system configuration at startup by initialising the local database and then requesting
 * settings from MainRepository through a CallBack. On success, the ConfigurationInfo is saved to
 * the database on an IO thread, applied to the shared merchant bean and reported through
 * loadState. On failure, loadState gets error code 1 with the exception's display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.db.DBHelper
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConfigurationInfo
import com.dalreria.salesTools.app.old.mvvm.repository.MainRepository
import com.prinolor.app.lib.network.exception.ApiException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class MainModel(application: Application) : BaseViewModel<MainRepository>(application) {
    fun initSystemparams() {
        // The database is initialised before the request so that the later DBHelper.save has a
        // database to write into.
        DBHelper.initDatabase()
        mRepository.getpowercompanys(object : CallBack {
            override fun onNext(result: RxResult) {
                val settingInfo = result.result as ConfigurationInfo?
                val merchantBean = IConstant.getInstance().getMerchantBean()
                // Persist the configuration off the main thread
                Observable.create<Any> { DBHelper.save(settingInfo) }.subscribeOn(
                    Schedulers.io()
                ).subscribe()
                // This runs straight after the background save is scheduled, so the merchant bean
                // does not wait for the save to finish.
                merchantBean.getSeeting(settingInfo)
                loadState.postValue(stateSuccess)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
