/*
 * Forwards a caller-built request body, endpoint and result class to sendPost.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class ListRepository extends BaseRepository {
    public void load(String url, JSONObject jsonObject, Class<?> tClass, boolean showLoading, CallBack callBack) {
        // The flag passed on is fixed to false, whatever value the caller supplies for
        // showLoading.
        sendPost(url, jsonObject, tClass, false, callBack);
    }
}
