/*
 * Loads signing statistics at three levels: the agent list for a date range, then the sellers
 * inside or outside one agent group, plus a graph. The three list methods write into one shared
 * parameters object instead of building fresh bodies. A seller-list call therefore carries the
 * time range set by the last getsignedagentlist call.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Signedagentlist;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Signgraphdata;

public class SigningStatisticsRepository extends BaseRepository {
    /**
     * Keys persist across calls: a later call overwrites only the keys it sets and resends all the
     * others.
     */
    public JSONObject parameters=new JSONObject();
    public void getsignedagentlist(FilterInfo mFilterInfo, CallBack callBack) {
        parameters.put("startTime", mFilterInfo.startTime);
        parameters.put("endTime", mFilterInfo.endTime);
        sendPost("plan/achievement/getsignedagentlistnew",parameters, Signedagentlist.class,false, callBack);
    }

    public void getsignedsellerlist(Integer id, CallBack callBack) {
        // To get a seller list for the chosen range, call getsignedagentlist first. After this
        // call, agentGroupId stays in the body and is also sent on later agent-list requests.
        parameters.put("agentGroupId", id);
        sendPost("plan/achievement/getsignedsellerlistnew", parameters, ListSecondSubItem.class, true, callBack);
    }

    public void getsignedoutsellerlist(Integer id, CallBack callBack) {
        parameters.put("agentGroupId", id);
        sendPost("plan/achievement/getsignedoutsellerlist", parameters, ListSubItem.class, true, callBack);
    }

    public void getsigngraphdata(CallBack callBack) {
        // Unlike the other methods, this one sends a null body and ignores the shared parameters.
        sendPost("plan/achievement/getsigngraphdata", null, Signgraphdata.class, false, callBack);
    }
}
