/*
 * Fetches a paged manager score detail list filtered by time range, group and operator. It also
 * fetches the distribution operator list by type.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SellManageScoreDetailBean

class SellManageScoreDetailRepository:BaseRepository() {
    fun fetchData(agentGroupId:Int, pageIndex:Int, agentOperatorId:Int, filterInfo: FilterInfo, callBack: CallBack?){
        val param=JSONObject()
        param.put("startTime",filterInfo.startTime)
        param.put("endTime",filterInfo.endTime)
        param.put("pageIndex",pageIndex)
        // A value of -1 means no filter for that field. For example, with agentGroupId 5 and
        // agentOperatorId -1 the body holds agentGroupId 5 and no agentOperatorId key.
        if(agentGroupId!=-1)
            param.put("agentGroupId",agentGroupId)
        if(agentOperatorId!=-1)
            param.put("agentOperatorId",agentOperatorId)
        sendPost("plan/team/manager/getmanagerscoredetail",param,SellManageScoreDetailBean::class.java,false,callBack)
    }

    fun getRedistribution(type:String,isShowPregress:Boolean?,callBack:CallBack?){
        val jsonObject=JSONObject()
        jsonObject.put("type",type)
        // isShowPregress is typed as nullable but is unwrapped with !!, so callers must pass a
        // non-null value. A null throws NullPointerException before anything is sent.
        sendPost("getdistributionoperator",jsonObject,DistributionoperatorBean::class.java,isShowPregress!!,callBack)

    }
}
