/*
 * Declares the instant-messaging operations that one service offers to the rest of the app. These
 * cover setup, login and logout, the user's own profile, the blacklist, read marks and the unread
 * count. Extending ARouter's IProvider lets the router look up an implementation.
 */
package com.renlalio.lib_timim.tim.interfaces

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * getLoginUser and getLoginStatus return their values directly. Login, user lookup, message
 * listening, blacklist checks, read marks and unread counts report through the callback passed in.
 */
interface ImService :IProvider{


    /**
     * 初始化im
     */
    fun initIm()

    /**
     * 登录
     */
    fun loginIm(callBack:OnImCallbackListener<Boolean>)

    /**
     * 退出
     */
    fun logOutIm()

    fun upSelfInfo()

    /**
     * 获取登录人
     */
    fun getLoginUser():String

    /**
     * 获取登录状态
     */
    fun getLoginStatus():Int



    /**
     * 设置当前用户信息
     */
    fun setUserSelfInfo(nickName: String, faceUrl: String)

    /**
     * 获取聊天对象详情
     */
    fun getUserInfo(userId:String,callBack: OnImCallbackListener<String>)

    /**
     * 监听消息
     */
    fun recvNewMessage(callBack: OnImCallbackListener<String>)

    /**
     * 添加至黑名单
     */
    fun addBlackList(userId:String)

    /**
     * 是否被拉入黑名单
     */
    fun isBlackList(userId:String,callBack: OnImCallbackListener<Boolean>)

    /**
     * 移出黑名单
     */
    fun removeBlackList(userId:String)

    /**
     * 标记单聊消息已读
     */
    fun setMarkC2CMessageAsRead(userId:String,callBack: OnImCallbackListener<Boolean>)

    /**
     * 获取未读消息总数
     */
    fun getTotalUnreadMessageCount(callBack: OnImCallbackListener<Long>)


}
