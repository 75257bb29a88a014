/*
 * Reads and saves the pool's distribution mode. The getter posts a null body. The setter always
 * sends distributionType and adds ids only when non-null, and its reply is parsed as a plain
 * String.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSettingBean

class DistributionSettingRepository : BaseRepository() {

    /**
     * 获取分配方式
     */
    fun getDistributionSettingMode(callBack: CallBack) {
        // No parameters are needed, so the body is null and the flag is fixed to false.
        sendPost("plan/archivespool/getmanagementdistributionmode", null, DistributionSettingBean::class.java, false, callBack)
    }

    /**
     * 设置分配方式
     */
    fun setDistributionSettingMode(distributionType:Int, ids:String?, isShowProgress:Boolean, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["distributionType"] = distributionType
        if (null != ids) {
            jsonObject["ids"] = ids
        }
        sendPost("plan/archivespool/savemanagementdistributionmode", jsonObject, String::class.java, isShowProgress, callBack)
    }
}
