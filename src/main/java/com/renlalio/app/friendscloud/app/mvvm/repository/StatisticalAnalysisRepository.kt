/*
 * Builds JSON request bodies for two statistics-screen queries. Each method hands its body to the
 * inherited sendPost along with the endpoint path, the bean class the reply is parsed into, a
 * progress flag and the caller's CallBack.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.StatisticalAnalysisBean

class StatisticalAnalysisRepository: BaseRepository() {
    /**
     * 获取电话统计数据
     */
    fun getCallDatas(startTime:String,endTime:String,agentGroupId:Int?,agentOperatorId:Int?,callBack: CallBack){
        val jsonObject = JSONObject().apply {
            put("startTime",startTime)
            put("endTime",endTime)
            // Group and operator ids are sent only when non-null and above zero, so null, 0 or a
            // negative value means no filter. For example, agentGroupId = 0 leaves the key out.
            if(agentGroupId!=null&&agentGroupId>0)put("agentGroupId",agentGroupId)
            if(agentOperatorId!=null&&agentOperatorId>0)put("agentOperatorId",agentOperatorId)
        }
        sendPost("phonecall/getphonecallstatistics",jsonObject,StatisticalAnalysisBean::class.java,false,callBack)
    }

    /**
     * 获取分配人员列表
     */
    fun getDistributionOperator(type: String,isShowPregress: Boolean,callBack: CallBack){
        val jsonObject = JSONObject()
        jsonObject.put("type",type)
        sendPost("getdistributionoperator",jsonObject, DistributionoperatorBean::class.java,isShowPregress,callBack)

    }


}
