/*
 * Drives a guest archive form: it loads initial data, checks a phone number and requests a 5U code
 * for it, and creates, updates or loads an archive for editing. Each method hands a CallBack to
 * the shared repository. Successful results reach observers through postData or load5u. Every
 * failure and every special business outcome is posted to loadState as an error state with a
 * numeric code, and observers use that code to tell the outcomes apart.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.CreateGuestFileRepository

import org.prinolor.android.live.BaseResult
import org.prinolor.android.utils.RxDataTool

class CreateGuestFileViewModel(application: Application) : BaseViewModel<CreateGuestFileRepository>(application) {

    /**
     * Receives only the 5U code results that pass the noticeGoOnSend check; the other outcomes of
     * get5UCode go to loadState instead.
     */
    var load5u: MutableLiveData<RxResult> = MutableLiveData()


    fun loadInitial(isShowLoading: Boolean) {
        mRepository.loadInitial(isShowLoading, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(1, error.displayMessage))
            }
        })
    }

    /**
     * The number is checked locally before any request. An empty number, or one whose length is
     * not exactly 11 characters, posts code 1 with a prompt message and never reaches the
     * repository; a 10-character string, for example, is rejected here.
     */
    fun get5UCode(customTel: String, isCheck: Int) {
        if (RxDataTool.isNullString(customTel)) {
            loadState.postValue(getStateError(1, "请输入电话号码"))
        } else {
            if (customTel.length != 11) {
                loadState.postValue(getStateError(1, "请输入正确的电话号码"))
            } else {
                mRepository.get5UCode(customTel, isCheck, object : CallBack {
                    override fun onNext(result: RxResult) {
                        // A noticeGoOnSend reply is reported as code 2 with the server message and
                        // is not posted to load5u, so observers of load5u see only ordinary code
                        // results.
                        if (result.businessType != null && result.businessType == "noticeGoOnSend") {
                            loadState.postValue(getStateError(2, result.msg))
                            return
                        }
                        load5u.postValue(result)
                    }

                    override fun onError(error: ApiException) {
                        loadState.postValue(getStateError(1, error.displayMessage))
                    }
                })
            }
        }

    }

    fun createGuestfile(params: JSONObject) {
        mRepository.createGuestfile(params, object : CallBack {
            override fun onNext(result: RxResult) {
                // The businessType picks the outcome. saveByArchives is a success,
                // deletedByArchives maps to code 4 and sameByArchives to code 3, and any other
                // value, null included, maps to code 5. In each non-success case the result
                // payload is turned into a JSON string and used as the message.
                when (result.businessType) {
                    "saveByArchives" -> {
                        postData(result as BaseResult)
                    }
                    "deletedByArchives" -> {
                        loadState.postValue(getStateError(4, JSONObject.toJSON(result.result).toString()))
                    }
                    "sameByArchives" -> {
                        loadState.postValue(getStateError(3, JSONObject.toJSON(result.result).toString()))
                    }
                    else -> {
                        loadState.postValue(getStateError(5, JSONObject.toJSON(result.result).toString()))
                    }
                }
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(6, error.displayMessage))
            }
        })
    }

    fun updateGuestFile(sellCustomArchivesManageId: String, confirmFlag: Int) {

        mRepository.updateGuestFile(sellCustomArchivesManageId, confirmFlag, object : CallBack {
            override fun onNext(result: RxResult) {
                // When confirmFlag is 0 the reply content is ignored and code 8 is posted with an
                // empty message. Only a non-zero flag inspects businessType, and it reuses codes 5
                // and 6 from createGuestfile.
                if (confirmFlag == 0) {
                    loadState.postValue(getStateError(8, ""))
                } else {
                    if (result.businessType == "saveByArchives") {
                        postData(result as BaseResult)
                    } else {
                        loadState.postValue(getStateError(5, JSONObject.toJSON(result.result).toString()))
                    }
                }
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(6, error.displayMessage))
            }
        })

    }

    fun InitEdit(sellCustomArchivesManageId: String) {
        mRepository.InitEdit(sellCustomArchivesManageId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(7, error.displayMessage))
            }
        })
    }


}
