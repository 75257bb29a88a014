/*
 * Loads subscription statistics for a date range, then the sellers inside or outside one agent
 * group. All three methods write into one shared parameters object. A seller-list request
 * therefore carries whatever time range the last getsubscriptionstatistics call stored.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Subscriptionstatistics;

public class SubscriptionStatisticsRepository extends BaseRepository {
    /**
     * Shared across calls and never cleared, so its keys accumulate over the life of the instance.
     */
    public JSONObject parameters=new JSONObject();
    public void getsubscriptionstatistics(FilterInfo mFilterInfo, CallBack callBack) {
        parameters.put("startTime", mFilterInfo.startTime);
        parameters.put("endTime", mFilterInfo.endTime);
        sendPost("plan/achievement/getsubscriptionstatisticsnew",parameters, Subscriptionstatistics.class,false, callBack);
    }

    public void getsubscriptionsellerlist(Integer id, CallBack callBack) {
        // Once set, agentGroupId remains in parameters and is resent with every later statistics
        // request as well.
        parameters.put("agentGroupId", id);
        sendPost("plan/achievement/getsubscriptionsellerlistnew", parameters, ListSecondSubItem.class, true, callBack);
    }

    public void getsubscriptionoutsellerlist(Integer id, CallBack callBack) {
        parameters.put("agentGroupId", id);
        sendPost("plan/achievement/getsubscriptionoutsellerlist", parameters, ListSubItem.class, true, callBack);
    }
}
