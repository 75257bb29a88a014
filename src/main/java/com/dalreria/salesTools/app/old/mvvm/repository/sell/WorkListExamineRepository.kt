/*
 * Submits a follow-up or application on a work sheet, uploading images first when any paths are
 * given. With paths, sava calls the inherited upload, and the wrapping callback then posts through
 * followorapplication with the upload result as imgUrl. Without paths, it posts at once with a
 * null imgUrl.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.emum.UploadType
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.prinolor.app.lib.network.exception.ApiException

class WorkListExamineRepository : BaseUploadRepository() {

    fun sava(
        workId: Int,
        followOrApplication: Int,
        content: String,
        uploadType: UploadType,
        paths: List<String>,
        callBack: CallBack
    ) {
        if (paths.isNotEmpty()) {
            val uploadCallBack: CallBack = object : CallBack {
                // An upload error goes straight to the caller, and no follow-up is posted.
                override fun onError(e: ApiException?) {
                    callBack.onError(e)
                }

                override fun onNext(result: RxResult?) {
                    // A null upload result still submits the text, only without an image URL.
                    if (result == null) {
                        followorapplication(workId, followOrApplication, content, null, callBack)
                    } else {
                        val imgUrl = result.result as String?
                        followorapplication(workId, followOrApplication, content, imgUrl, callBack)
                    }
                }
            }

            upload(uploadType, paths, true, uploadCallBack)

        } else {
            followorapplication(workId, followOrApplication, content, null, callBack)
        }
    }

    fun followorapplication(workId: Int, followOrApplication: Int, content: String?, imgUrl: String?, callBack: CallBack) {

        val jsonObject = JSONObject()
        jsonObject["workId"] = workId
        jsonObject["followOrApplication"] = followOrApplication
        jsonObject["content"] = content
        jsonObject["imgUrl"] = imgUrl
        // Null is passed as the result class.
        sendPost("manager/worksheet/followorapplication", jsonObject, null, callBack)
    }
}
