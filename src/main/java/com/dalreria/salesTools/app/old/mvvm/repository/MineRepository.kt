/*
 * Saves the profile avatar, loads menus and resolves a menu path. The avatar save chains two
 * requests: the image is uploaded first, and only a successful upload starts the saveheadurl post.
 * Errors from either step reach the same onError on the caller's callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.entitys.UploadBean
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.MinePathBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MenuBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MenuConsultantBean
import com.prinolor.app.lib.network.exception.ApiException

class MineRepository: BaseUploadRepository() {


    /**
     * 保存头像
     * @param url 头像路径
     */
    fun save(url: String, callBack: CallBack) {
        uploadImage(url,object : CallBack {
            override fun onNext(resultupload: RxResult?) {
                // Requires the upload callback to deliver a non-null result holding an UploadBean.
                // The server receives fileUrl, while the caller later gets httpUrl.
                val uploadBean=resultupload!!.result as UploadBean
                sendPost("platform/saveheadurl", JSONObject().apply {
                    this["url"]=uploadBean.fileUrl
                },object : CallBack {
                    override fun onNext(result: RxResult?) {
                        // Overwrites the save response's result with httpUrl, so the caller's
                        // onNext receives the image address instead of whatever saveheadurl
                        // returned.
                        result!!.result=uploadBean.httpUrl
                        callBack.onNext(result)
                    }

                    override fun onError(e: ApiException?) {
                        callBack.onError(e)
                    }
                })
            }

            override fun onError(e: ApiException?) {
                callBack.onError(e)
            }
        })
    }

    /**
     * 获取菜单
     */
    fun getMenu(callBack: CallBack) {
        // Sends jsonObject without adding keys and passes false, like getminemenunew, which
        // differs only in its endpoint and its MenuConsultantBean result.
        sendPost("platform/getminemenu", jsonObject, MenuBean::class.java,false,callBack)
    }

    fun getminemenunew(callBack: CallBack) {
        sendPost("platform/getminemenunew", jsonObject, MenuConsultantBean::class.java,false,callBack)
    }

    fun getMenuPath(menuKey: String, callBack: CallBack) {
        sendPost("platform/getyunkepath", jsonObject.apply {
            this["menuKey"]=menuKey
        },MinePathBean::class.java,true,callBack)
    }

}
