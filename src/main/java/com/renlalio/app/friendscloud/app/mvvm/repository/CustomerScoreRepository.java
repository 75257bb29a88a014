/*
 * Posts the filter's start and end times to the customer-score endpoint and parses the reply as
 * CustomerScoreBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerScoreBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;

/**
 * 客户评分详情
 */
public class CustomerScoreRepository extends BaseRepository {

    /**
     * dialog goes to sendPost unchanged, and filterInfo must be non-null.
     */
    public void getDetailData(FilterInfo filterInfo , boolean dialog , CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("startTime",filterInfo.startTime);
        jsonObject.put("endTime",filterInfo.endTime);
        sendPost("plan/team/manager/getcustomerscore",jsonObject, CustomerScoreBean.class,dialog,callBack);
    }
}
