/*
 * Loads the screening options for the page identified by pageFlag from a manager endpoint, with
 * FilterChannelBean as the result class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.call

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannelBean

class FilterCallRepository : BaseRepository() {

    /**
     *  获取筛选信息
     *  pageFlag
     */
    fun getFilterData(pageFlag: Int, callBack: CallBack){
        val params = jsonObject
        // pageFlag is forwarded as given, and no role check picks the URL here.
        params.put("pageFlag", pageFlag)

        sendPost("manager/phonecall/getphonecallscreening", params, FilterChannelBean::class.java, false, callBack)
    }
}
