/*
 * Posts a paged, sorted query over another customer pool. One field is added per filter map entry,
 * whose list is joined with commas by listToString.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OtherCustomerBean

class OtherCustomerRepository : BaseRepository() {

    fun fetchDataList(filterinfo: GeneralParameters, sort: String, pageIndex: Int, archivesFlag: Int, isShowProgress: Boolean, callback: CallBack?) {
        val params = getJsonObject()
        params.run {
            put("searchText", filterinfo.searchText)
            put("startTime", filterinfo.startTime)
            put("endTime", filterinfo.endTime)
            put("sort", sort)
            put("pageIndex", pageIndex)
            put("archivesFlag", archivesFlag)

            // These entries are put after the fixed fields, so a map key such as sort would
            // replace the sort argument.
            for ((key, value) in filterinfo.map) {
                put(key, listToString(value, ','))
            }
        }
        sendPost("manager/homeother/getotherpoollist", params, OtherCustomerBean::class.java, isShowProgress, callback)
    }

    /**
     * List转换String
     *
     * @param list :需要转换的List
     * @return String每个元素之间以separator分隔，空List返回null
     */
    private fun listToString(list: List<String>, separator: Char): String? {
        // Appends every element followed by the separator, then cuts the final character: [a, b]
        // builds a,b, and returns a,b.
        val builder = java.lang.StringBuilder()
        if (list.isNotEmpty()) {
            (0..list.size - 1).forEach { index ->
                builder.append(list[index]).append(separator)
            }
            return builder.toString().substring(0, builder.toString().length - 1)
        }
        return null
    }
}
