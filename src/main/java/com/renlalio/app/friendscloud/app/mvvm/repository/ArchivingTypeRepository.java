/*
 * Requests the call and visit trend for a time range, together with five integer show flags, and
 * parses the reply as ArchivingTypeBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivingTypeBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;

/**
 * 来电来访趋势
 */
public class ArchivingTypeRepository extends BaseRepository {


    /**
     * The five int flags are copied under keys matching their parameter names with no range check,
     * and dialog is passed to sendPost unchanged; filterInfo must not be null.
     */
    public void getDetailData(FilterInfo filterInfo, boolean dialog, int callVisitShow, int callPhoneShow,int phoneCallShow,int callExtShow,int callOnlineExtShow,CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("startTime",filterInfo.startTime);
        jsonObject.put("endTime",filterInfo.endTime);
        jsonObject.put("callVisitShow",callVisitShow);
        jsonObject.put("callPhoneShow",callPhoneShow);
        jsonObject.put("phoneCallShow",phoneCallShow);
        jsonObject.put("callExtShow",callExtShow);
        jsonObject.put("callOnlineExtShow",callOnlineExtShow);
        sendPost("plan/team/manager/workindex/callvisittrend",jsonObject, ArchivingTypeBean.class,dialog,callBack);
    }
}
