/*
 * Fetches filter options from one of two endpoints, chosen by sharchType, and reads either reply
 * as FilterChannelBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannelBean

class FilterChannelRepository : BaseRepository() {
    fun getFilterList(sharchType: Int, callback: CallBack) {
        // Only the value 1 selects the building record search path. Any other value, such as 0 or
        // 2, goes to the channel customer archives property path. Both branches send the inherited
        // jsonObject with no keys added.
        if (sharchType == 1) {
            sendPost(
                "manager/buildingshare/getbuildingrecordsearch", jsonObject, FilterChannelBean::class.java, callback
            )
        } else {
            sendPost(
                "adviser/home/channelcustomer/archivesproperty", jsonObject,
                FilterChannelBean::class.java, callback
            )
        }
    }
}
