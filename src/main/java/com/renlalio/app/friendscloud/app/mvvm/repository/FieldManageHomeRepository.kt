/*
 * Groups the home screen's calls: the home summary, the permission menu, WeChat configuration,
 * WeChat binding and unbinding, and two lookups on the yunke endpoints. Each method is a single
 * independent post. Calls without a body pass null, and the two yunke calls build their body with
 * the inherited getJsonObject instead of a new JSONObject.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.entitys.TeldeToBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BindWxBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HomeTopBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MerchantBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PowerMenuBean

class FieldManageHomeRepository: BaseRepository() {

    /**
     * 首页数据
     */
    fun getHomeTop(isMonth:String?,isShowProgress: Boolean?,callBack: CallBack?,){
        val jsonObject = JSONObject()
        jsonObject["isMonth"] = isMonth
        // isShowProgress is nullable but forced with !!, so a null flag throws
        // NullPointerException before any request is sent.
        sendPost("getappindex", jsonObject, HomeTopBean::class.java,isShowProgress!!, callBack)
    }
    /**
     * 获取当前系统下的权限关系集合
     */
    fun getPowerMenu(callBack: CallBack?){
        sendPost("getpowermenu", null, PowerMenuBean::class.java,false, callBack)
    }

    /**
     * 获取微信配置
     *
     * @param callBack
     */
    fun getSystemparams(callBack: CallBack?) {
        sendPost("wxconfig", null, MerchantBean::class.java,false, callBack)
    }

    /**
     * 代表绑定微信
     */
    fun bindWx(code:String?,callBack: CallBack?){

        val jsonObject = JSONObject()
        jsonObject["code"] = code
        sendPost("bindwx", jsonObject, BindWxBean::class.java,true, callBack)
    }

    /**
     * 代表解除微信绑定
     */
    fun unBindWx(callBack: CallBack?){

        // Both the body and the result class are null here, and the outcome reaches the caller
        // only through callBack.
        sendPost("unbindwx", null, null,true, callBack)
    }

    /**
     * 获取云课路径
     */
    fun getTeldetoPath(menuKey :String? ,callBack: CallBack?){

        // menuKey is put even when it is null, and the reply is parsed as a String.
        val jsonObject = getJsonObject()
        jsonObject["menuKey"] = menuKey
        sendPost("getyunkepath", jsonObject, String::class.java,true, callBack)
    }
    /**
     * 获取云课_系统参数
     */
    fun getyunkeparam(terminalType: Int, callBack: CallBack){
        val jsonObject = getJsonObject()
        // terminalType is sent as given, and the reply is parsed into TeldeToBean from the shared
        // library package.
        jsonObject["terminalType"] = terminalType
        sendPost("teldeto/getyunkeparam", jsonObject, TeldeToBean::class.java,true, callBack)
    }

}
