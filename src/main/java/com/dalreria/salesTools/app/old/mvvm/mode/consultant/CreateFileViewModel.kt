/*
 * Backs a file-creation screen: it loads initial data, requests a 5U code for a phone number,
 * submits file parameters, uploads images and loads an area list. Replies from initCreate and
 * getAreaList go through postData, and the other three each post to their own LiveData field.
 * Every failure lands on the shared loadState, and codes 2, 3 and 5 mark specific server
 * businessType values.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.CreateFileRepoository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult
import org.prinolor.android.utils.RxDataTool

class CreateFileViewModel(application: Application) : BaseViewModel<CreateFileRepoository>(application) {

    /**
     * Receives the raw get5UCode reply. Because postValue is used, observers see only the latest
     * value if several replies arrive before the main thread runs.
     */
    var load5u = MutableLiveData<RxResult>()

    var loadCreate = MutableLiveData<RxResult>()

    /**
     * Holds the string taken from the upload reply's result field, or null.
     */
    var upLoadImage = MutableLiveData<String>()

    fun initCreate(){
        mRepository.initCreate(object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
               loadState.postValue(getStateError(1,e?.displayMessage))
            }

        })
    }

    fun get5UCode(customTel: String, isCheck: Int){
        if (RxDataTool.isNullString(customTel)){
            loadState.postValue(getStateError(1, "请输入电话号码"))
            return
        }
        // Any length other than exactly 11 characters is rejected locally. For example, a
        // 10-character entry posts the second message and no request is made.
        if (customTel.length!=11){
            loadState.postValue(getStateError(1, "请输入正确的电话号码"))
            return
        }
        mRepository.get5UCode(customTel, isCheck,object :CallBack{
            override fun onNext(result: RxResult?) {
                load5u.postValue(result)
            }

            override fun onError(e: ApiException?) {
                // The businessType comparison also smart-casts e to non-null. A matching reply
                // uses code 2 instead of the generic code 1.
                if (e?.businessType!=null && e.businessType=="noticeGoOnSend"){
                    loadState.postValue(getStateError(2, e.displayMessage))
                }else{
                    loadState.postValue(getStateError(1, e!!.displayMessage))
                }
            }

        })
    }

    fun createGuestfile(params: JSONObject){
        mRepository.createGuestfile(params,object :CallBack{
            override fun onNext(result: RxResult?) {
                loadCreate.postValue(result)
            }

            override fun onError(e: ApiException?) {
                // Branches are checked in order. goToArchivesDetail posts the exception's data
                // rather than its display message, and any other businessType, or none, falls to
                // code 4.
                when {
                    e?.businessType!=null && e.businessType=="goToChannelList" -> {
                        loadState.postValue(getStateError(3,e.displayMessage))
                    }
                    e?.businessType!=null && e.businessType=="goToArchivesDetail" -> {
                        loadState.postValue(getStateError(5,e.data))
                    }
                    else -> {
                        loadState.postValue(getStateError(4,e!!.displayMessage))
                    }
                }
            }

        })
    }

    fun uploadImg(paths: List<String>){
        (mRepository as CreateFileRepoository).uploadImage(paths,object :CallBack{
            override fun onNext(result: RxResult?) {
                // The result field is cast to String?, so a null reply or a null field posts null.
                upLoadImage.postValue(result?.result as String?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e?.displayMessage))
            }

        })
    }

    fun getAreaList(){
        mRepository.getAreaList(object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e?.displayMessage))
            }

        })
    }


}
