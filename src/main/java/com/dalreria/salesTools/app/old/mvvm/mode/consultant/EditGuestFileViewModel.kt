/*
 * Handles a record edit in three requests. initEdit loads the current values into loadEdit,
 * editFile submits a JSONObject and posts the raw RxResult to loadEditFile, and getAreaList sends
 * its result through the shared postData stream. Observers watch the two dedicated LiveData fields
 * separately from postData. A failed load posts error code 1; failed submits and area lookups post
 * code 2.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.EditCustomInitBean
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.EditGuestFileRepostitory
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class EditGuestFileViewModel(application: Application) :
    BaseViewModel<EditGuestFileRepostitory>(application) {

    //编辑文件回显数据
    var loadEdit = MutableLiveData<EditCustomInitBean>()

    //编辑提交成功的回显
    var loadEditFile = MutableLiveData<RxResult>()


    /**
     * 回显内容请求
     */
    fun initEdit(customId:String) {
        mRepository.initEdit(customId,object : CallBack {
            override fun onNext(result: RxResult) {
                // Because the cast is nullable, a null payload posts null to loadEdit, while a
                // payload of another type throws ClassCastException.
                loadEdit.postValue(result.result as EditCustomInitBean?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

        })
    }

    /**
     * 提交编辑信息 并返回是否成功状态
     */
    fun editFile(params: JSONObject) {
        mRepository.editFile(params, object : CallBack {
            override fun onNext(result: RxResult?) {
                // The whole result, possibly null, is posted without checks, so the observer of
                // loadEditFile must decide whether the submit succeeded.
                loadEditFile.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }


        })
    }

    //获取地区列表
    fun getAreaList() {

        mRepository.getAreaList(object :CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }


            override fun onError(e: ApiException?) {
                // Shares error code 2 with editFile, so loadState alone cannot show whether the
                // submit or the area lookup failed.
                loadState.postValue(getStateError(2, e?.displayMessage))
            }

        })
    }
}
