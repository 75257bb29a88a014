/*
 * Backs the customer pool with two requests: a filtered, paged pool list whose endpoint depends on
 * the merchant's role, and a pre-fetch of data for creating a customer from a phone customer id.
 * Both pass false as the fourth sendPost argument.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.call

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CreateCustomBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CustomerPoolBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.utils.DataUtils

class CustomerPoolRepository : BaseRepository() {

    /**
     * 获取客户池列表
     * adviser 顾问
     * manager 经理
     */
    fun getDataList(filterCallInfo: FilterCallInfo, searchText: String, pageIndex: Int, callBack: CallBack) {
        val params = jsonObject
        params.put("startTime", filterCallInfo.startTime)
        params.put("endTime", filterCallInfo.endTime)
        params.put("pageIndex", pageIndex)
        params.put("searchText", searchText)

        for (entry in filterCallInfo.filterMap.entries) {
            // Filter lists are comma-joined per key and written after the fixed keys, so a
            // clashing key overrides them.
            params[entry.key] = DataUtils.listToString(entry.value, ',')
        }

        // A roleType of 5 loads the manager team pool; any other role loads the adviser pool.
        val url = if (IConstant.getInstance().merchantBean.roleType == 5) "manager/phonecall/getinandoutphoneteampoollist" else "adviser/phonecall/getcustompool"

        sendPost(url, params, CustomerPoolBean::class.java, false, callBack)
    }

    /**
     * 电销新建客户信息预获取
     * phoneCustomerId
     */
    fun getCreateDetail(phoneCustomerId: String, callBack: CallBack){
        val params = jsonObject
        params.put("phoneCustomerId", phoneCustomerId)

        sendPost("adviser/phonecall/addcustominfo", params, CreateCustomBean::class.java, false, callBack)
    }
}
