/*
 * Implements the app's IM service over the IM SDK. initIm sets the SDK up with the app id from
 * resources, and loginIm calls it before signing in with the merchant's IM account and signature
 * from IConstant. On a successful sign-in, the merchant's name and avatar are pushed as the user's
 * own profile. Each other method forwards one request (profile, incoming messages, blacklist, read
 * marks, unread count) to an SDK manager and turns its success or error into one callback value.
 */
package com.dalreria.salesTools.app.old.services

import android.content.Context
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.renlalio.lib_timim.tim.interfaces.ImService
import com.renlalio.lib_timim.tim.interfaces.OnImCallbackListener
import com.renlalio.lib_timim.tim.utils.TUIUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.prinolor.android.utils.RxTool

/**
 * The sales module's IM: signs in with the merchant's IM account and signature (from the system parameters) and
 * answers the IM service's calls through the IM SDK.
 */
class ImServiceImpl : ImService {

    override fun init(context: Context?) {
    }

    override fun initIm() {
        // Setup runs only while TUIUtils has no app context. Repeated calls, such as the one at
        // the start of every loginIm, therefore set the SDK up at most once.
        if (TUIUtils.getAppContext() == null) {
            val context = RxTool.getContext()
            TUIUtils.init(context, context.resources.getInteger(R.integer.timim_sdk_app_id), V2TIMSDKConfig(), object : V2TIMSDKListener() {})
        }
    }

    override fun loginIm(callBack: OnImCallbackListener<Boolean>) {
        initIm()
        val merchant = IConstant.instance.merchantBean
        // Success updates the profile first and then reports true. Any error reports false, and
        // its code and description are dropped.
        TUIUtils.login(merchant.tencntImAccount, merchant.userSig, object : V2TIMCallback {
            override fun onSuccess() {
                upSelfInfo()
                callBack.onCallBack(true)
            }

            override fun onError(code: Int, desc: String?) {
                callBack.onCallBack(false)
            }
        })
    }

    override fun logOutIm() {
        TUIUtils.logout(null)
    }

    override fun upSelfInfo() {
        val merchant = IConstant.instance.merchantBean
        // The name falls back to nikeName when ShowNmae() returns null, and a missing avatar
        // becomes an empty address.
        setUserSelfInfo(merchant.ShowNmae() ?: merchant.nikeName, merchant.headUrl ?: "")
    }

    override fun getLoginUser(): String = V2TIMManager.getInstance().loginUser ?: ""

    override fun getLoginStatus(): Int = V2TIMManager.getInstance().loginStatus

    override fun setUserSelfInfo(nickName: String, faceUrl: String) {
        val info = V2TIMUserFullInfo()
        info.setNickname(nickName)
        info.faceUrl = faceUrl
        V2TIMManager.getInstance().setSelfInfo(info, null)
    }

    override fun getUserInfo(userId: String, callBack: OnImCallbackListener<String>) {
        V2TIMManager.getInstance().getUsersInfo(listOf(userId), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(list: List<V2TIMUserFullInfo>) {
                // Falls back to the user id when no profile or nickname comes back, and also on
                // error, so the caller always gets something to show.
                callBack.onCallBack(list.firstOrNull()?.nickName ?: userId)
            }

            override fun onError(code: Int, desc: String?) {
                callBack.onCallBack(userId)
            }
        })
    }

    override fun recvNewMessage(callBack: OnImCallbackListener<String>) {
        // Each call adds one more listener and none are removed here. Every listener reports the
        // sender id of each new message.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage) {
                callBack.onCallBack(msg.sender)
            }
        })
    }

    override fun addBlackList(userId: String) {
        V2TIMManager.getFriendshipManager().addToBlackList(listOf(userId), null)
    }

    override fun isBlackList(userId: String, callBack: OnImCallbackListener<Boolean>) {
        V2TIMManager.getFriendshipManager().getBlackList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(list: List<V2TIMFriendInfo>) {
                // The user counts as blacklisted when any entry of the whole fetched blacklist has
                // that id. An error reads as not blacklisted.
                callBack.onCallBack(list.any { it.userID == userId })
            }

            override fun onError(code: Int, desc: String?) {
                callBack.onCallBack(false)
            }
        })
    }

    override fun removeBlackList(userId: String) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(listOf(userId), null)
    }

    override fun setMarkC2CMessageAsRead(userId: String, callBack: OnImCallbackListener<Boolean>) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
            override fun onSuccess() {
                callBack.onCallBack(true)
            }

            override fun onError(code: Int, desc: String?) {
                callBack.onCallBack(false)
            }
        })
    }

    override fun getTotalUnreadMessageCount(callBack: OnImCallbackListener<Long>) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(count: Long) {
                callBack.onCallBack(count)
            }

            override fun onError(code: Int, desc: String?) {
                // An error reads as zero unread messages.
                callBack.onCallBack(0L)
            }
        })
    }
}
