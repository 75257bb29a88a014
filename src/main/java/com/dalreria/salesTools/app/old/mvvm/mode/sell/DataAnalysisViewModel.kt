/*
 * Loads a data-analysis summary for one date range, sent to the repository as two strings. getData
 * works the range out from the filter's time type, stores it in the public startTime and endTime
 * fields, then passes it to DataAnalysisRepository. A success result goes to postData as a
 * BaseResult. A failure posts an error state with code 1 to loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.repository.sell.DataAnalysisRepository
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class DataAnalysisViewModel(application: Application) :
    BaseViewModel<DataAnalysisRepository>(application) {
    /**
     * Keeps the range used by the last getData call, so a caller can read it afterwards.
     */
    var startTime: String = ""
    var endTime: String = ""
    fun getData(filter: FilterChannel) {
        var timeScope: Array<String>? = null
        // A time type of zero or below skips the presets and takes the default range in the else
        // branch.
        if (filter.timeType>0){
            when(filter.timeType){
                1->timeScope = DateUtil.getDateScope(DateTypeEmum.TODAY)
                2->timeScope = DateUtil.getDateScope(DateTypeEmum.WEEK)
                3->timeScope = DateUtil.getDateScope(DateTypeEmum.MONTH)
                // Type 4 uses the custom range held in the filter as it stands, without going
                // through DateUtil.
                4->{
                    startTime = filter.startTime
                    endTime = filter.endTime
                }
            }
            // For presets 1 to 3, the scope's first element is the start and its second is the
            // end. For example, type 2 takes both ends from the WEEK scope.
            if (filter.timeType!=4&&filter.timeType!=0){
                startTime = timeScope!![0]
                endTime = timeScope[1]
            }
        }else {
            // no time filter: the last seven days up to today
            startTime =  org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-6,"yyyy-MM-dd")
            endTime = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")
        }
        // The same repository call serves every time type, so only the two strings differ between
        // cases.
        mRepository.getData(startTime,endTime,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))
            }
        })
    }
}
