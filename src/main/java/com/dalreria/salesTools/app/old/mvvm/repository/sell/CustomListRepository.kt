/*
 * Looks up order customers by phone: the telephone string is posted under customTel with
 * CustomListBean as the result class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean

/*统一*/
class CustomListRepository : BaseRepository() {
    fun getList(customTel: String, callback: CallBack) {
        val jsonObject = JSONObject()
        // The value is sent as given, with no trimming or validation.
        jsonObject["customTel"] = customTel
        sendPost("manager/grouporder/getordercustombyarchiveslist", jsonObject, CustomListBean::class.java, callback)
    }
}
