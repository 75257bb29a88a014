/*
 * Three calls act on one customer comment identified by memberBuildingCommentId: ignoring it,
 * deleting a reply, and checking its reply total. Each builds a new JSONObject, passes the true
 * flag to sendPost, and reports only through callBack.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.BaseEmptyRep

/**
 * 客户点评相关接口
 */
class ClientQuestionRepository : BaseEmptyRep() {
    //忽略点评
    fun discardComment(memberBuildingCommentId:Int,callBack: CallBack){
        val jsonObject = JSONObject()
        jsonObject["memberBuildingCommentId"] = memberBuildingCommentId
        sendPost("adviser/notice/ignore", jsonObject,String::class.java,true,callBack)
    }
    //删除对点评的回复信息
    fun deleteComment(memberBuildingCommentAnswerId:Int,memberBuildingCommentId:Int,callBack: CallBack){
        // Sends both the reply id and its comment id in the same body.
        val jsonObject = JSONObject()
        jsonObject["memberBuildingCommentAnswerId"] = memberBuildingCommentAnswerId
        jsonObject["memberBuildingCommentId"] = memberBuildingCommentId
        sendPost("adviser/notice/deletereply", jsonObject,String::class.java,true,callBack)
    }
    //是否回复判断
    fun checkreplytotal(memberBuildingCommentId:Int,callBack: CallBack){
        val jsonObject = JSONObject()
        jsonObject["memberBuildingCommentId"] = memberBuildingCommentId
        // Gives null as the result class, unlike the two String calls above.
        sendPost("adviser/notice/checkreplytotal", jsonObject,null,true,callBack)
    }
}
