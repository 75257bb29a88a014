/*
 * Builds request bodies for a paged, filtered list and a header request that sends no body. Each
 * is handed to the inherited sendPost with its reply bean class, and the result comes back through
 * the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnLineBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnLineHeadDataBean
import com.dalreria.salesTools.app.old.utils.DateUtil

class OnLineRepository : BaseRepository() {

    //获取线上列表数据
    fun getData(pageIndex: Int, levelId: Int, filter: FilterChannel, callback: CallBack) {
        val jsonObject = JSONObject()
        jsonObject.run {
            put("searchText", filter.searchTex)
            put("pageIndex", pageIndex)
            put("levelId", levelId)
            // timeType 1, 2 and 3 ask DateUtil for a today, week or month range, whose first and
            // second elements become startTime and endTime below. timeType 4 puts the filter's own
            // start and end times right away and yields null, as does 0.
            val dateDate = when (filter.timeType) {
                1 -> DateUtil.getDateScope(DateTypeEmum.TODAY)
                2 -> DateUtil.getDateScope(DateTypeEmum.WEEK)
                3 -> DateUtil.getDateScope(DateTypeEmum.MONTH)
                4 -> {
                    put("startTime", filter.startTime)
                    put("endTime", filter.endTime)
                    null
                }
                else -> {
                    null
                }
            }
            if (filter.timeType != 4 && filter.timeType != 0) {
                put("startTime", dateDate!![0])
                put("endTime", dateDate!![1])
            }
            // Each map's key-set text, stripped of brackets, is used as the key. So a one-key map
            // {level=[1, 2]} is sent as level=1,2. These puts come last and replace any same-named
            // field set above.
            if (filter.keyMaps.size > 0) {
                val item = filter.keyMaps
                for (item in item) {
                    val key = item.keys.toString().replace("[", "").replace("]", "")
                    val content = item.get(key).toString().replace("[", "").replace("]", "").replace(" ", "")
                    put(key, content)
                }
            }
        }
        sendPost("manager/custom/customobtainlist", jsonObject, OnLineBean::class.java, false, callback)
    }

    //获取线上头部数据
    fun getHeadData(callback: CallBack) {
        sendPost("manager/custom/getheaddata", null, OnLineHeadDataBean::class.java, false, callback)
    }
}
