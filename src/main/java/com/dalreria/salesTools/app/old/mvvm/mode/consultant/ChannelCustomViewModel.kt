/*
 * Builds a paged search request for channel customers as a fastjson JSONObject and hands it to the
 * repository. The repository's result is passed back through the base view model's postData and
 * loadState. getChanelCustomList writes the search text, the page and a fixed page size. It then
 * adds a time window chosen by the filter's timeType, and flattens each of the filter's key maps
 * into top-level fields. Success is posted through postData. A failure posts an error state whose
 * code separates a first-page failure (1) from a later-page one (2).
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ChannelCustomRepository
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class ChannelCustomViewModel(application: Application) : BaseViewModel<ChannelCustomRepository>(application) {


    fun getChanelCustomList(
        searchText: String,
        pageIndex: Int,
        filter: FilterChannel,
    ) {
        val parameters: JSONObject = JSONObject()
        parameters.put("searchText", searchText)
        parameters.put("pageIndex", pageIndex)
        // The page size is always 20 rows, whatever the caller's page index.
        parameters.put("pageRows", 20)
        var dates: Array<String>? = null
        // 1: today, 2: this week, 3: this month, 4: custom range, 0: no time filter
        when (filter.timeType) {
            1 -> dates = DateUtil.getDateScope(DateTypeEmum.TODAY)
            2 -> dates = DateUtil.getDateScope(DateTypeEmum.WEEK)
            3 -> dates = DateUtil.getDateScope(DateTypeEmum.MONTH)
            4 -> {
                parameters.put("startTime", filter.startTime)
                parameters.put("endTime", filter.endTime)
            }
        }
        // Types 1 to 3 take start and end from indices 0 and 1 of the scope DateUtil returned.
        // Type 4 has already written the filter's own times, and type 0 sends no time fields.
        if (filter.timeType != 4 && filter.timeType != 0) {
            parameters.put("startTime", dates!![0])
            parameters.put("endTime", dates[1])
        }


        if (filter.keyMaps.size > 0) {
            for (map in filter.keyMaps) {
                // Each map is expected to hold one key. Its key set prints as "[level]", and
                // stripping the brackets gives the field name. The value stored under that name is
                // stringified, then stripped of brackets and spaces, so a list value [1, 2] is
                // sent as "1,2".
                parameters[map.keys.toString().replace("[", "")
                    .replace("]", "")] = map[map.keys.toString().replace("[", "")
                    .replace("]", "")].toString().replace("[", "")
                    .replace("]", "").replace(" ", "")
            }
        }

        mRepository.getChanelCustomList(parameters, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Page 1 posts code 1 and later pages post code 2, so an observer can tell a
                // failed first load from a failed load-more.
                if (pageIndex == 1) {
                    loadState.postValue(
                        getStateError(1, e!!.displayMessage)
                    )
                } else {
                    loadState.postValue(
                        getStateError(2, e!!.displayMessage)
                    )
                }
            }
        })
    }




}
