/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry. The server is this process: every user's conversations, profiles and black lists live in memory,
 * so a message one user sends is in the other's conversation when that user signs in. Answers come on the main
 * thread, after the call returns, as the real SDK's do.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_USER_SIG_INVALID = 70001;

    static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** owner -> (other end -> conversation) */
    static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    static final Map<String, List<String>> blackLists = new HashMap<>();

    private static final V2TIMManager instance = new V2TIMManager();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String loginUser;
    private V2TIMSDKListener sdkListener;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.instance;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        sdkListener = listener;
        return true;
    }

    public void unInitSDK() {
        initialized = false;
        loginUser = null;
        sdkListener = null;
    }

    /** Signs in with any non-empty user id and signature: the signature service is not rebuilt here. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            post(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(callback, ERR_USER_SIG_INVALID, "userID or userSig is empty");
        } else {
            loginUser = userID;
            profile(userID);
            post(callback, 0, null);
            if (sdkListener != null) {
                sdkListener.onConnectSuccess();
            }
        }
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        post(callback, 0, null);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            post(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMUserFullInfo self = profile(loginUser);
        self.setNickname(info.getNickName());
        self.setFaceUrl(info.getFaceUrl());
        if (sdkListener != null) {
            sdkListener.onSelfInfoUpdated(self);
        }
        post(callback, 0, null);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> found = new ArrayList<>();
        for (String id : userIDList) {
            if (profiles.containsKey(id)) {
                found.add(profiles.get(id));
            }
        }
        postValue(callback, found);
    }

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }

    /** The conversation of owner with userID, made when missing. */
    static V2TIMConversation conversation(String owner, String userID) {
        Map<String, V2TIMConversation> all = conversations.get(owner);
        if (all == null) {
            all = new LinkedHashMap<>();
            conversations.put(owner, all);
        }
        V2TIMConversation c = all.get(userID);
        if (c == null) {
            c = new V2TIMConversation(owner, userID);
            all.put(userID, c);
        }
        return c;
    }

    /** The signed-in user, or null after answering the callback with the not-logged-in error. */
    static String user(Object callback) {
        String user = instance.loginUser;
        if (user == null) {
            post(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
        return user;
    }

    static void run(Runnable r) {
        main.post(r);
    }

    /** Answers a V2TIMCallback or V2TIMValueCallback with an error, or a V2TIMCallback with success (code 0). */
    @SuppressWarnings("rawtypes")
    static void post(Object callback, int code, String desc) {
        if (callback == null) {
            return;
        }
        main.post(() -> {
            if (callback instanceof V2TIMCallback) {
                if (code == 0) {
                    ((V2TIMCallback) callback).onSuccess();
                } else {
                    ((V2TIMCallback) callback).onError(code, desc);
                }
            } else {
                ((V2TIMValueCallback) callback).onError(code, desc);
            }
        });
    }

    static <T> void postValue(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            main.post(() -> callback.onSuccess(value));
        }
    }
}
