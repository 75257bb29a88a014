/*
 * Fetches one customer archive's details by its numeric id and fetches a jump URL by openId. Each
 * request is posted as a one-key fastjson body.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestFileBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.JumpingUrlBean

class GuestFileRepository:BaseRepository() {
    fun getGuestFileDetail(sellCustomArchivesId:Int,callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("sellCustomArchivesId",sellCustomArchivesId)
        // Uses the sendPost overload without the boolean flag, unlike getJumpingUrl, which
        // forwards the caller's isShowProgress.
        sendPost("plan/archives/customarchivesdetails",jsonObject, GuestFileBean::class.java,callBack)
    }
    fun getJumpingUrl(openId:String,isShowProgress:Boolean,callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("openId",openId)
        sendPost("getjumpingurlforcustomportraint",jsonObject, JumpingUrlBean::class.java,isShowProgress,callBack)
    }
}
