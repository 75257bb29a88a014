/*
 * Fetches four separate views of one customer archive (base info, detail, extended follow state,
 * purchase info). Every method sends the same one-field body keyed by sellCustomArchivesId to its
 * own endpoint, with its own bean class as the result type. The calls share no state, so the
 * caller may issue them in any order or in parallel.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BasicInfoBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BuyHouseBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FollowStateBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestDetailBean;

public class GuestFileNewRepository extends BaseRepository {
    public void getBasicInfo(String id, CallBack call) {
        JSONObject jsonObject = new JSONObject();
        // The id string is sent unchanged; all four methods pass false as sendPost's fourth
        // argument.
        jsonObject.put("sellCustomArchivesId", id);
        sendPost("plan/archives/getcustomerbaseinfo", jsonObject, BasicInfoBean.class, false, call);
    }

    public void getDetail(String id, CallBack call) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sellCustomArchivesId", id);
        sendPost("plan/archives/getcustomerdetailinfo", jsonObject, GuestDetailBean.class, false, call);
    }

    public void getFollowState(String id, CallBack call) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sellCustomArchivesId", id);
        sendPost("plan/archives/getcustomerextinfo", jsonObject, FollowStateBean.class, false, call);
    }

    public void getBuyHouse(String id, CallBack call) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sellCustomArchivesId", id);
        sendPost("plan/archives/getpurchasehouseinfo", jsonObject, BuyHouseBean.class, false, call);
    }
}
