/*
 * Loads and saves a manager's score for one customer archive. initMark fetches the current score
 * info as MarkBean, and setMark posts a new score for the same archive id.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.MarkBean

/**
 * 客户档案评分
 */
class MarkRepository : BaseRepository() {
    /**
     *  初始化数据
     */
    fun initMark(sellCustomArchivesId: String, callBack: CallBack){
        val jsonObject = getJsonObject()
        jsonObject["sellCustomArchivesId"] = sellCustomArchivesId
        sendPost("manager/home/getscoreinfo", jsonObject, MarkBean::class.java, false, callBack)
    }
    /**
     *  评分
     */
    fun setMark(sellCustomArchivesId: String, score: Int, callBack: CallBack){
        val jsonObject = getJsonObject()
        jsonObject["sellCustomArchivesId"] = sellCustomArchivesId
        jsonObject["score"] = score
        // Passes null as the result class and true where initMark passes false, so the save gives
        // no response type to the callback.
        sendPost("manager/home/savearchivemanagergrade", jsonObject,null, true, callBack)
    }
}
