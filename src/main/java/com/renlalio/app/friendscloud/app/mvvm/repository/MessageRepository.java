/*
 * Requests one page of the message list, with the page index and page size supplied by the caller.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MessageBean;

public class MessageRepository extends BaseRepository {
    public void getListData(int pageIndex, int pageRows, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // Both paging values are forwarded without bounds checks.
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageRows", pageRows);
        sendPost("msg/getmsglist", jsonObject, MessageBean.class, false, callBack);
    }
}
