/*
 * Static pass-through layer over the TUI kit. Initialisation, login and logout go to TUILogin,
 * while screen and call launches go to TUICore by string name, with parameters packed into a
 * Bundle or map. The class keeps no state of its own.
 */
package com.renlalio.lib_timim.tim.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;

import java.util.HashMap;
import java.util.Map;

/**
 * TUI 组件初始化辅助工具类
 */
public class TUIUtils {

    public static final String TAG = TUIUtils.class.getSimpleName();

    /**
     * 初始化入口
     *
     * @param context   应用程序上下文
     * @param sdkAppId  sdkAppId
     * @param configs   初始化配置
     * @param listener  事件监听器
     */
    public static void init(Context context, int sdkAppId, V2TIMSDKConfig configs, V2TIMSDKListener listener){
        TUILogin.init(context, sdkAppId, configs, listener);
    }

    public static void unInit() {
        TUILogin.unInit();
    }

    public static Context getAppContext() {
        return TUILogin.getAppContext();
    }

    public static void login(String userId, String userSig, final V2TIMCallback callback) {
        // The wrapper lets callers pass a null callback; results are forwarded unchanged when one
        // is given.
        TUILogin.login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public static void logout(V2TIMCallback callback){
        // Unlike login, the callback is passed straight through without a null check.
        TUILogin.logout(callback);
    }

    /**
     * 通过 Bundle 参数跳转到目的 Activity
     *
     * @param activityClassName 目标Activity类名
     * @param param             传递参数
     */
    public static void startActivity(String activityClassName, Bundle param) {
        TUICore.startActivity(activityClassName, param);
    }

    /**
     * 开启单聊或者群聊
     * @param id 聊天的ID
     * @param title 聊天标题
     * @param chatType 聊天的类型：1为单聊，2为群聊
     */
    public static void startChat(String id, String title, int chatType) {
        // The same three keys go to either screen, whatever the chat type.
        Bundle param = new Bundle();
        param.putString("chatId", id);
        param.putString("chatName", title);
        param.putInt("chatType", chatType);
        // chatType 1 opens the one-to-one chat screen and 2 opens the group screen; any other
        // value builds the Bundle but starts nothing.
        if (chatType == 1) {
            TUICore.startActivity("TUIC2CChatActivity", param);
        } else if (chatType == 2) {
            TUICore.startActivity("TUIGroupChatActivity", param);
        }
    }

    /**
     * 开启音视频通话
     * @param sponsor 主叫号码
     * @param CallData 通话数据
     */
    public static void startCall(String sponsor, String CallData) {
        Map<String, Object> param = new HashMap<>();
        param.put("sender", sponsor);
        param.put("call_model_data", CallData);
        // Packs the caller and call data under fixed keys and asks the calling service to run its
        // startCall method.
        TUICore.callService("TUICallingService", "startCall", param);
    }

}
