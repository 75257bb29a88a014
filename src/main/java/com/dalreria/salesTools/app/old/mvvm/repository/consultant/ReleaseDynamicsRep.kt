/*
 * Publishes a building dynamic made of text plus optional media. When files are given, sava first
 * uploads them through the base class and turns the upload result into a saveData call, which
 * posts the record. Without files it posts the text alone. Upload errors reach the caller's
 * callback directly.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.emum.UploadType
import com.dalreria.comm.library.entitys.UploadBean
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.prinolor.app.lib.network.exception.ApiException

class ReleaseDynamicsRep : BaseUploadRepository() {
    /**
     * @param dynamicContent  文本
     * @param uploadType 类型
     * @param paths 文件
     * @param callBack 回调
     * */
    fun sava(dynamicContent: String, uploadType: UploadType, paths: List<String>, callBack: CallBack) {
        if (paths.isNotEmpty()) {
            // The wrapper callback catches the upload result, so the caller's callBack is never
            // told about the upload step itself.
            upload(uploadType, paths,
                true,
                object : CallBack {
                    override fun onError(e: ApiException?) {
                        callBack.onError(e)
                    }

                    override fun onNext(result: RxResult?) {
                        // Video is recognised by ecode, not by object identity. A video upload
                        // yields a list of UploadBean, and any other type yields a single String.
                        if (uploadType.ecode == UploadType.VIDEO.ecode) {
                            (result!!.result as List<UploadBean>).apply {
                                // If the list is empty, saveData is never called and callBack
                                // receives nothing.
                                if (isNotEmpty()) {
                                    // Only the first uploaded file's URL and thumbnail are used.
                                    val bean: UploadBean = first()
                                    saveData(
                                        dynamicContent,
                                        uploadType,
                                        null,
                                        bean.fileUrl,
                                        bean.thumbnailUrl,
                                        callBack
                                    )
                                }
                            }
                        } else {
                            // The String result becomes dynamicImgs, and the video fields stay
                            // null.
                            saveData(
                                dynamicContent,
                                uploadType,
                                result!!.result as String?,
                                null,
                                null,
                                callBack
                            )
                        }
                    }
                })
        } else {
            // A null uploadType means saveData sends only dynamicContent.
            saveData(dynamicContent, null, null, null, null, callBack)
        }
    }

    private fun saveData(
        dynamicContent: String,
        uploadType: UploadType?,
        dynamicImgs: String?,
        dynamicVideo: String?,
        dynamicVideoThumbnail: String?,
        callBack: CallBack
    ) {
        //发布图片或视频内容
        val params = JSONObject().apply {
            this["dynamicContent"] = dynamicContent
            uploadType?.let {
                // For example, VIDEO gives dynamicType 2 plus the video URL and thumbnail, while
                // an image upload gives 1 plus dynamicImgs.
                this["dynamicType"] = if (it.ecode == UploadType.VIDEO.ecode) 2 else 1
                this["dynamicImgs"] = dynamicImgs
                this["dynamicVideo"] = dynamicVideo
                this["dynamicVideoThumbnail"] = dynamicVideoThumbnail
            }
        }
        sendPost(
            "adviser/mine/savebuildingdynamic",
            params,null, callBack
        )
    }
}
