/*
 * Builds a JSON query for customer records from a FilterChannel and sends it through
 * CustomRecordRepository. The query holds paging, search text, a date range and extra filter keys.
 * Its results are posted as a BaseResult, and failures become error load state 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.repository.sell.CustomRecordRepository
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CustomRecordViewModel(application: Application) :
    BaseViewModel<CustomRecordRepository>(application) {

    /**
     * The JSON is rebuilt from scratch on every call, so nothing from an earlier page or filter
     * carries over.
     */
    fun getdatas(pageIndex: Int, filter: FilterChannel) {
        val json = JSONObject()
        filter.let {
            json["pageIndex"] = pageIndex
            // Page size is fixed at 20 whatever the filter.
            json["pageRows"] = 20
            json["searchText"] = it.searchTex
            // Time types 1 to 3 take a preset range from DateUtil, type 4 uses the filter's own
            // start and end, and zero or less falls back to a recent range.
            if (it.timeType > 0) {
                var strings: Array<String>? = null
                when (it.timeType) {
                    1 -> {
                        strings = DateUtil.getDateScope(DateTypeEmum.TODAY)
                    }
                    2 -> {
                        strings = DateUtil.getDateScope(DateTypeEmum.WEEK)
                    }
                    3 -> {
                        strings = DateUtil.getDateScope(DateTypeEmum.MONTH)
                    }
                    4 -> {
                        json["startTime"] = it.startTime
                        json["endTime"] = it.endTime
                    }
                }
                // Only the preset types 1 to 3 reach this branch with strings set: element 0
                // becomes startTime and element 1 becomes endTime.
                if (it.timeType != 4 && it.timeType != 0) {
                    json["startTime"] = strings!![0]
                    json["endTime"] = strings[1]
                }
            } else {
                // With no time type chosen, the range runs from the date six days back to today,
                // both formatted yyyy-MM-dd.
                json["startTime"] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd")
                json["endTime"] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")
            }
            if (it.keyMaps.size > 0) {
                // Each map's key set is flattened to a string for use as the key, so a map is
                // expected to hold one entry. For example, {area=[1, 2]} gives key "area" and
                // value "1,2".
                for (msap in it.keyMaps) {
                    // the map's key set and its value list are sent without brackets and spaces
                    json[msap.keys.toString().replace("[", "").replace("]", "")] =
                        msap[msap.keys.toString().replace("[", "").replace("]", "")].toString()
                            .replace("[", "").replace("]", "").replace(" ", "")
                }
            }
        }
        mRepository.getDatas(json, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }


}
