/*
 * Fetches the options for the referral record filter and exposes them through filterList, separate
 * from the loadState stream that carries failures.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ItemFilterBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseObjectModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ReferralRecordRepository
import com.prinolor.app.lib.network.exception.ApiException

class ReferealRecordModel(application: Application) : BaseObjectModel<ReferralRecordRepository>(application) {
    /**
     * Holds no value until the first successful fetchFilterList. Because it is a var, assigning a
     * new instance would leave existing observers attached to the old one.
     */
    var filterList = MutableLiveData<ArrayList<ItemFilterBean>>()
    fun fetchFilterList() {
        mRepository.fetchFilterList(
                object : CallBack {
                    override fun onNext(result: RxResult) {
                        // The cast checks only that the object is an ArrayList at runtime, not its
                        // element type, so a wrong element type would surface later when observers
                        // read items.
                        filterList.postValue(result.result as java.util.ArrayList<ItemFilterBean>)
                    }

                    override fun onError(e: ApiException?) {
                        // Failures here use code 2.
                        loadState.postValue(getStateError(2, e?.displayMessage))
                    }

                })
    }

}
