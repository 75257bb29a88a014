/*
 * A view model that loads list data and creates a task, uploading an optional image first. addTask
 * either goes straight to uploadData or first uploads the image and then calls uploadData with the
 * returned fileUrl. Each stage posts to the shared loadState: failures carry codes 1 (list), 2
 * (image upload) or 3 (save), and a successful save carries code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.entitys.UploadBean
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.AddTaskRepository

import org.prinolor.android.live.BaseResult
import org.prinolor.android.utils.RxDataTool

class AddTaskViewModel(application: Application) : BaseViewModel<AddTaskRepository>(application) {

    fun requestListData() {
        mRepository.requestListData(object : CallBack {
            override fun onNext(result: RxResult) {
                // The whole result is cast to BaseResult and posted, not just its payload.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * type: 2
     */
    fun addTask(taskTitle: String, taskExplain: String, taskContent: String, choosedImagePath: String?, operatorIds: String) {
        // With no image, the save runs at once and passes an empty string as the image path.
        if (RxDataTool.isNullString(choosedImagePath)) {
            uploadData(taskTitle, taskExplain, taskContent, "", operatorIds)
        } else {
            mRepository.uploadImage(choosedImagePath, object : CallBack {
                override fun onNext(result: RxResult?) {
                    // If the result or its payload is null, no save is sent and no state is
                    // posted.
                    result?.result?.run {
                        this as UploadBean

                        uploadData(taskTitle, taskExplain, taskContent, this.fileUrl, operatorIds)
                    }
                }

                override fun onError(e: ApiException?) {
                    // Code 2 marks an image upload failure, so the save never runs.
                    loadState.postValue(getStateError(2, e?.displayMessage))
                }
            })
        }
    }

    //type:3
    private fun uploadData(taskTitle: String, taskExplain: String, taskContent: String, serverImgPath: String?, operatorIds: String) {
        val params = JSONObject().also {
            it["taskTitle"] = taskTitle
            // When RxDataTool judges the explanation empty, a fixed default prompt is sent in its
            // place.
            if (RxDataTool.isNullString(taskExplain)) {
                it["taskExplain"] = "请将素材分享给你的客户"
            } else {
                it["taskExplain"] = taskExplain
            }
            it["taskContent"] = taskContent
            it["operatorIds"] = operatorIds
            // Only a null path leaves out taskImg. The empty string from the no-image branch is
            // still sent.
            serverImgPath?.run {
                it["taskImg"] = serverImgPath
            }
        }

        mRepository.sendPost("task/savetaskdistribution", params, false, object : CallBack {
            override fun onNext(result: RxResult?) {
                loadState.postValue(getStateSuccess(1, result?.msg))
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(3, e?.displayMessage))
            }
        })
    }
}
