/*
 * Loads subscribed-but-unsigned data as a summary, a group list, and seller lists inside or
 * outside one group. Except for the summary, every request shares one mainKey body, which starts
 * with a time type, a sort field and a sort order. The three group-list overloads either resend
 * mainKey as it stands, or first change its time type or sort fields. Each change persists into
 * every later request.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Subscriptionnotsigned;

public class SubscriptionnotsignedRepository extends BaseRepository {
    /**
     * Filled by the instance initializer below, so every new instance starts with timeType 1,
     * sortFieldType 3 and sortType DESC.
     */
    public JSONObject mainKey=new JSONObject();

    {
        mainKey.put("timeType", 1);//默认下面字段的时间范围
        mainKey.put("sortFieldType", 3);
        mainKey.put("sortType", "DESC");
    }

    public void getsubscriptionnotsigned(CallBack callBack) {
        // The summary request sends a null body, not mainKey.
        sendPost("plan/achievement/getsubscriptionnotsignednew", null, Subscriptionnotsigned.class, false, callBack);
    }

    public void getsubscriptionunsignedgrouplist(CallBack callBack) {
        sendPost("plan/achievement/getsubscriptionunsignedgrouplistnew",mainKey, ListMainItem.class,false, callBack);
    }

    public void getsubscriptionunsignedgrouplist(String content,CallBack callBack) {
        // Replaces the initial int 1 with the caller's string, and the new value sticks for later
        // group and seller requests.
        mainKey.put("timeType",content);
        sendPost("plan/achievement/getsubscriptionunsignedgrouplistnew",mainKey, ListMainItem.class,true, callBack);
    }

    public void getsubscriptionunsignedsellerlist(Integer id,CallBack callBack) {
        // The group id set here is also included in any later group-list request from this
        // instance.
        mainKey.put("agentGroupId",id);
        sendPost("plan/achievement/getsubscriptionunsignedsellerlistnew", mainKey, ListSecondSubItem.class, true, callBack);
    }

    public void getsubscriptionunsignedoutsellerlist(Integer id, CallBack callBack) {
        mainKey.put("agentGroupId",id);
        sendPost("plan/achievement/getsubscriptionunsignedoutsellerlist",mainKey,  ListSubItem.class,true, callBack);
    }

    public void getsubscriptionunsignedgrouplist(Object o, String order, CallBack callBack) {
        // The sort field and order set here persist, so a later timeType change keeps this sort.
        mainKey.put("sortFieldType",o);
        mainKey.put("sortType",order);
        sendPost("plan/achievement/getsubscriptionunsignedgrouplistnew",mainKey, ListMainItem.class,true, callBack);
    }
}
