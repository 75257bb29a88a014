/*
 * Fetches money-making strategy data and keeps the reply as a raw fastjson JSONObject instead of a
 * typed bean, so fields are read by key.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/*
* 赚钱攻略
* */
class MakeMoneyStrategyRepository : BaseRepository() {
    fun getDatas(callBack: CallBack?) {
        sendPost("adviser/home/homeinfo/makemoney",getJsonObject(),JSONObject::class.java,false,callBack)
    }
}
