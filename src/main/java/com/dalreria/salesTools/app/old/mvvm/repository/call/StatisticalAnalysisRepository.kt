/*
 * Requests call statistics for a time range and filter selections. It chooses the manager or
 * adviser statistics endpoint from the merchant's role and names StatisticalAnalysisBean as the
 * result class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.call

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.StatisticalAnalysisBean
import com.dalreria.salesTools.app.old.utils.DataUtils

/**
 * 通话统计分析请求获取
 * adviser 获取顾问端电销统计分析信息
 * manager 获取经理端电销统计分析信息
 * startTime：开始时间
 * endTime  ：截止时间
 */
class StatisticalAnalysisRepository : BaseRepository() {
    fun getData(filtrCallInfo: FilterCallInfo, callBack: CallBack) {
        val params = jsonObject
        params.put("startTime", filtrCallInfo.startTime)
        params.put("endTime", filtrCallInfo.endTime)
        // Unlike the list requests, no page index or search text is sent; each filter list is
        // comma-joined under its own key.
        for (entry in filtrCallInfo.filterMap.entries) {
            params[entry.key] = DataUtils.listToString(entry.value, ',')
        }
        // A roleType of 5 selects the manager URL.
        val url = if (IConstant.getInstance().merchantBean.roleType == 5) "manager/phonecall/getphonecallstatisticsdata" else "adviser/phonecall/getphonestatistics"

        sendPost(url, params, StatisticalAnalysisBean::class.java, callBack)
    }
}
