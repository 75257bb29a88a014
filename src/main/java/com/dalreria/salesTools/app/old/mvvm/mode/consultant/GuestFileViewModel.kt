/*
 * Holds one LiveData per request about a customer archive, identified by sellCustomArchivesId, and
 * forwards each call to the repository with an inline callback. On success a callback casts the
 * response payload to the type its LiveData carries and posts it. On failure every callback posts
 * an error state with a small integer code to the shared loadState. Screens start a request
 * through a method and observe the matching field, so calls may run in any order and each field
 * keeps only the latest posted value.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BasicInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BuyHouseInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FollowStateBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GuestDetailBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.GuestFileRepository
import com.prinolor.app.lib.network.exception.ApiException

/**
 * 客户档案
 */


class GuestFileViewModel(application: Application): BaseViewModel<GuestFileRepository>(application){
    /**
     * Each field is written only by the method of the same purpose below. The fields are public
     * vars, so reassigning one detaches observers already registered on the old instance.
     */
    var  loadBasicInfo: MutableLiveData<BasicInfoBean> = MutableLiveData()
    var loadGuestDetail: MutableLiveData<GuestDetailBean> = MutableLiveData()
    var loadFollowState: MutableLiveData<FollowStateBean> = MutableLiveData()
    var loadBuyHouseInfo: MutableLiveData<List<BuyHouseInfoBean>> = MutableLiveData()
    var loadBindWX: MutableLiveData<String> = MutableLiveData()
    var loadUnBindWX: MutableLiveData<String> = MutableLiveData()
    var upLoadImage: MutableLiveData<String> = MutableLiveData()
    var loadAddinfo: MutableLiveData<ImgListBean> = MutableLiveData()
    /**
     * delImg, loadComment and checkPhone carry the whole RxResult rather than its payload, so
     * their observers get the envelope, including msg, and not just result.
     */
    var delImg: MutableLiveData<RxResult> = MutableLiveData()
    var loadComment: MutableLiveData<RxResult> = MutableLiveData()
    var checkPhone: MutableLiveData<RxResult> = MutableLiveData()

    fun getBasicInfo(sellCustomArchivesId: String, isReadStatus: String) {
        // A null RxResult or a null payload posts null, so observers of loadBasicInfo must accept
        // null. A payload of another type throws ClassCastException inside the callback.
        mRepository.getBasicInfo(sellCustomArchivesId,isReadStatus, object : CallBack{
            override fun onNext(result: RxResult?) {
                loadBasicInfo.postValue(result?.result as BasicInfoBean?)
            }

            override fun onError(e: ApiException?) {
                // The getters and unBindWX use error code 1, while bindWX, uploadImg, addInfo,
                // delImg, comment and checkphonebefore use 2. All of them share loadState, and
                // postValue keeps only the last value not yet delivered, so two quick failures may
                // surface only the second.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

        })
    }

    fun getGuestDetail(sellCustomArchivesId: String) {
        mRepository.getDetail(sellCustomArchivesId, object : CallBack{
            override fun onNext(rxResult: RxResult) {
                loadGuestDetail.postValue(rxResult.result as GuestDetailBean?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }

    fun getFollowState(sellCustomArchivesId: String) {
        mRepository.getFollowState(sellCustomArchivesId, object : CallBack{
            override fun onNext(rxResult: RxResult) {
                loadFollowState.postValue(rxResult.result as FollowStateBean?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    fun getBuyHouseInfo(sellCustomArchivesId: String) {
        mRepository.getBuyHouseInfo(sellCustomArchivesId, object : CallBack{
            override fun onNext(result: RxResult) {
                // The cast to List<BuyHouseInfoBean> is unchecked. Only the fact that the payload
                // is a List is verified, and a wrong element type fails later, where an element is
                // read.
                loadBuyHouseInfo.postValue(result.result as List<BuyHouseInfoBean>?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * Binds openId to the archive; loadBindWX receives the response payload as a String, or null.
     */
    fun bindWX(sellCustomArchivesId: String,openId: String) {
        mRepository.bindWX(sellCustomArchivesId,openId, object : CallBack{
            override fun onNext(rxResult: RxResult) {
                loadBindWX.postValue(rxResult.result as String?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    fun unBindWX(sellCustomArchivesId: String){
        mRepository.unBindWX(sellCustomArchivesId, object : CallBack{
            override fun onNext(rxResult:RxResult) {
                loadUnBindWX.postValue(rxResult.result as String?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    fun uploadImg(paths: MutableList<String>) {
        // The path list is handed to the repository whole. Each onNext posts its payload as a
        // String, so if several arrive close together, observers may see only the latest.
        mRepository.uploadImage(paths, object : CallBack{
            override fun onNext(result: RxResult?) {
                upLoadImage.postValue(result?.result as String?)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }
        })
    }

    fun addInfo(sellCustomArchivesId: String,archivesDescript: String) {
        mRepository.addInfo(sellCustomArchivesId,archivesDescript, object : CallBack{
            override fun onNext(rxResult: RxResult) {
                // The reply to adding a description is read as an ImgListBean, and null is posted
                // as is.
                loadAddinfo.postValue(rxResult.result as ImgListBean?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    fun delImg(id: String) {
        mRepository.delImg(id, object : CallBack{
            override fun onNext(rxResult: RxResult) {
                // The method and the property are both named delImg; used as a value here, the
                // name resolves to the LiveData property, not the function.
                delImg.postValue(rxResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    fun comment(sellCustomArchivesId: String, sellCustomArchivesExtId: String, msg: String) {
        // comment needs both the archive id and an extension id; a null result is posted
        // unchanged.
        mRepository.comment(sellCustomArchivesId,sellCustomArchivesExtId,msg, object : CallBack{
            override fun onNext(result: RxResult?) {
                loadComment.postValue(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    fun checkphonebefore(id: String) {
        mRepository.checkphonebefore(id, object : CallBack{
            override fun onNext(rxResult: RxResult) {
                // The full RxResult goes to checkPhone, and failures use code 2 like the other
                // actions.
                checkPhone.postValue(rxResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

}
