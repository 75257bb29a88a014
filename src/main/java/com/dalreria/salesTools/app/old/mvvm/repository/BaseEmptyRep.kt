/*
 * An open repository whose load forwards any endpoint, optional params and result class straight
 * to sendPost, so subclasses need no per-endpoint methods.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

open class BaseEmptyRep : BaseRepository()  {
    fun load(method:String, params: JSONObject?, cla:Class<*>, callBack: CallBack) {
        sendPost(method,params,cla,callBack)
    }
}
