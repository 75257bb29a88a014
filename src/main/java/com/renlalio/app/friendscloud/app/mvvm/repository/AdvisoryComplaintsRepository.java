/*
 * Posts the filter's start and end times to the complaints-chart endpoint and parses the reply as
 * AdvisoryComplaintsBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.AdvisoryComplaintsBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;

/**
 * 投诉咨询统计
 */
public class AdvisoryComplaintsRepository extends BaseRepository {





    /**
     * filterInfo must not be null, since both times are read from it directly; the false flag is
     * fixed here rather than taken from the caller.
     */
    public void fetchData(FilterInfo filterInfo,CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("startTime",filterInfo.startTime);
        jsonObject.put("endTime",filterInfo.endTime);
        sendPost("plan/team/manager/getcomplaintschart", jsonObject, AdvisoryComplaintsBean.class,false,callBack);
    }



}
