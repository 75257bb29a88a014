/*
 * Sends the consultant-list request and two kinds of distribution request to the server. The list
 * call passes Archivesdistribute as the result class. Both distribution methods use the sendPost
 * overload without a result class and pass true.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.Archivesdistribute

/*统一*/
class AdviserinfolistRepository: BaseRepository() {

    /**
     * 获取顾问列表
     *
     * @param callBack
     */
    fun getadviserinfolist(callBack: CallBack) {
        // No request body is sent; the result class and callback are the only extra arguments.
        sendPost("platform/getadviserinfolist", null, Archivesdistribute::class.java, callBack)
    }

    /**
     * 分销人员
     *
     * @param alotType  1共享客户 其他为分配档案
     * @param sellCustomArchivesIds
     * @param agentOperatorId
     * @param remark
     * @param callBack
     */
    fun archivesdistribute(
        alotType: Int,
        sellCustomArchivesIds: String,
        agentOperatorId: Int,
        remark: String,
        callBack: CallBack
    ) {
        val json = JSONObject()
        // With alotType 1, the same three inputs go to the share endpoint as
        // customerDistributionIds, operatorId and distributionReason. Any other value, for example
        // 0 or 2, posts them as sellCustomArchivesIds, agentOperatorId and remark to the archive
        // distribution endpoint.
        if (alotType == 1) {
            json["customerDistributionIds"] = sellCustomArchivesIds
            json["operatorId"] = agentOperatorId
            json["distributionReason"] = remark
            sendPost("manager/custom/sharecustom", json, true, callBack)
        } else {
            json["sellCustomArchivesIds"] = sellCustomArchivesIds
            json["agentOperatorId"] = agentOperatorId
            json["remark"] = remark
            sendPost("manager/custom/archivesdistribute", json, true, callBack)
        }
    }

    /**
     * 分销
     *
     * @param agentOperatorId
     * @param remark
     * @param callBack
     */
    fun otherCustomerDistribute(
        ids: String,
        agentOperatorId: Int,
        remark: String,
        archivesFlag: Int,
        callBack: CallBack
    ) {
        val json = JSONObject()
        // The ids string is forwarded unsplit, and archivesFlag is passed through as given.
        json["ids"] = ids
        json["agentOperatorId"] = agentOperatorId
        json["remark"] = remark
        json["archivesFlag"] = archivesFlag
        sendPost("manager/homeother/distributionotherarchives", json, true, callBack)
    }
}
