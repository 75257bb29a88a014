/*
 * Fetches a team customer list and the available sort types, each into its own MutableLiveData,
 * rather than through postData. A success unwraps result.result and casts it to TeamCustomBean or
 * to a list of SortrulesBen. A failure posts error code 1 for the list or 2 for the sort types on
 * loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SortrulesBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TeamCustomBean
import com.dalreria.salesTools.app.old.mvvm.repository.sell.TeamCustomRepository
import com.prinolor.app.lib.network.exception.ApiException

class TeamCustomViewModel(application: Application) :
    BaseViewModel<TeamCustomRepository>(application) {

    /**
     * Holds the latest team customer page; a null result.result posts null because the cast target
     * is nullable.
     */
    var getList = MutableLiveData<TeamCustomBean>()
    /**
     * Shares its name with the getShotType method; Kotlin allows a property and a function with
     * one name, and parentheses at the call site pick the function.
     */
    var getShotType = MutableLiveData<List<SortrulesBen>?>()
    fun getTeamCustomList(general: GeneralParameters) {
        mRepository.getTeamCustomList(general, object : CallBack {
            override fun onNext(result: RxResult) {
                getList.postValue(result.result as TeamCustomBean?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

        })
    }

    fun getShotType() {
        mRepository.getSortType(object : CallBack {
            override fun onNext(result: RxResult?) {
                // A null RxResult posts null rather than throwing; generic element types are
                // erased at runtime, so this cast checks only that the value is a List.
                getShotType.postValue(result?.result as List<SortrulesBen>?)

            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))
            }
        })
    }

}
