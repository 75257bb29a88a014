/*
 * Runs a two-step card image save. It first uploads the image at the given path, then posts the
 * returned file URL to the server. Both the upload's errors and the second request's outcome reach
 * the caller's single callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.entitys.UploadBean
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CardUpBean
import com.prinolor.app.lib.network.exception.ApiException

class CardUpRepository : BaseUploadRepository() {
    fun save(url: String, callBack: CallBack) {
        // The wrapper callback only chains the second request; nothing is posted unless the upload
        // succeeds.
        uploadImage(url, object : CallBack {
            override fun onError(e: ApiException?) {
                callBack.onError(e)
            }

            override fun onNext(resultupload: RxResult?) {
                // The !! and the cast throw if the upload reply is null or is not an UploadBean.
                val result = resultupload!!.result as UploadBean
                val obj = JSONObject()
                obj["imgUrl"] = result.fileUrl
                // The outer callBack receives this post's reply, parsed as CardUpBean, or its
                // error.
                sendPost("adviser/home/homeinfo/uploadimg", obj, CardUpBean::class.java, callBack)
            }
        })
    }

}
