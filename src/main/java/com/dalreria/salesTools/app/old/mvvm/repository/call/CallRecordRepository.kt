/*
 * Requests one page of phone call records. The time range, page index, search text and every
 * filter-map entry go into one parameter object, and the merchant's role picks between the manager
 * and adviser endpoint.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.call

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallRecordBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.utils.DataUtils

class CallRecordRepository : BaseRepository() {

    /**
     * adviser 获取顾问端电销电话记录列表
     * manager 获取经理端电销电话记录列表
     * searchText 搜索文字
     * startTime 起始时间
     * endTime 截止时间
     */
    fun getDataList(filterCallInfo: FilterCallInfo, searchText: String, pageIndex: Int, callback: CallBack) {
        val params = jsonObject
        params.put("startTime", filterCallInfo.startTime)
        params.put("endTime", filterCallInfo.endTime)
        params.put("pageIndex", pageIndex)
        params.put("searchText", searchText)

        // Each filter entry becomes its own key, with its list joined by commas; these are written
        // last, so a filter key matching a fixed key replaces that value.
        for (entry in filterCallInfo.filterMap.entries) {
            params[entry.key] = DataUtils.listToString(entry.value, ',')
        }

        // A roleType of 5 selects the manager list; any other value falls through to the adviser
        // record URL.
        val url = if (IConstant.getInstance().merchantBean.roleType == 5) "manager/phonecall/getinandoutphonecalllist" else "adviser/phonecall/getphonerecord"

        sendPost(url, params, CallRecordBean::class.java, callback)
    }

}
