/*
 * Requests the team customer pool list and its sort rules. getTeamCustomList copies the fixed
 * fields from GeneralParameters into the body. It then adds each entry of the parameters' map as a
 * comma-joined string produced by listToString, and finally posts. getSortType posts without
 * building any body.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SortrulesBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TeamCustomBean

class TeamCustomRepository : BaseRepository() {

    fun getTeamCustomList(general: GeneralParameters, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["pageIndex"] = general.pageIndex
        // Page size is fixed at 20 rows, whatever the caller's parameters hold.
        jsonObject["pageRows"] = 20
        jsonObject["sort"] = general.sort
        jsonObject["searchText"] = general.searchText
        jsonObject["startTime"] = general.startTime
        jsonObject["endTime"] = general.endTime
        jsonObject["updateTimeStart"] = general.updateTimeStart
        jsonObject["updateTimeEnd"] = general.updateTimeEnd
        jsonObject["circulationNumStart"] = general.circulationNumStart
        jsonObject["circulationNumEnd"] = general.circulationNumEnd
        //前端筛选参数字段
        val screenParams = general.map
        // Map entries are written after the fixed fields, so a key equal to one of them, such as
        // "sort", replaces that value. A key with an empty list is set to null.
        for ((key, value) in screenParams) {
            jsonObject[key] = listToString(value, ',')
        }

        sendPost(
            "manager/homepool/getteamarchivespoollistnew",
            jsonObject,
            TeamCustomBean::class.java,
            callBack
        )
    }

    fun getSortType(callBack: CallBack) {
        // No body is built here, and null is passed in its place.
        sendPost("manager/homepool/getteamarchivespoolsortrules", null, SortrulesBen::class.java, true, callBack)
    }

    // Joins the items with the separator; null for an empty list
    private fun listToString(list: List<String>, separator: Char): String? {
        val stringBuilder = StringBuilder()
        if (list.isNotEmpty()) {
            for (i in 0 until list.size) {
                stringBuilder.append(list[i]).append(separator)
            }
            // Drops the trailing separator: ["a","b"] builds "a,b," and returns "a,b".
            return stringBuilder.toString().substring(0, stringBuilder.toString().length - 1)
        }
        return null
    }
}
