/*
 * Requests the subscription and contract trend for the start and end times held in a FilterInfo.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SubscriptionContractDetailBean;

public class SubscriptionContractDetailRepository extends BaseRepository {
    public void getDetailData(FilterInfo filterInfo, CallBack callBack) {
        JSONObject del = new JSONObject();
        del.put("startTime", filterInfo.startTime);
        del.put("endTime", filterInfo.endTime);
        // The fourth argument to sendPost is fixed to false here.
        sendPost("plan/team/manager/workindex/subandcontracttrend", del, SubscriptionContractDetailBean.class, false, callBack);
    }
}
