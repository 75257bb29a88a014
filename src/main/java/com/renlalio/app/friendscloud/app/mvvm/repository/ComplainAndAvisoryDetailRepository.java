/*
 * Fetches one page of complaint or inquiry details for a time range, with an optional search term,
 * into ComplainAndAvisoryDetailBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ComplainAndAvisoryDetailBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;

import org.prinolor.android.utils.RxDataTool;

/**
 * 投诉咨询统计详情
 */
public class ComplainAndAvisoryDetailRepository extends BaseRepository {
    /**
     * Overwritten on every fetchData call before it is used, so its starting value only matters as
     * a default.
     */
    private String url="plan/team/manager/getcomplaintdetail";



    public void fetchData(FilterInfo filterInfo, String search , int pageIndex,int requestType,CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("startTime",filterInfo.startTime);
        jsonObject.put("endTime",filterInfo.endTime);
        // The search key is left out when RxDataTool.isNullString reports it empty.
        if (!RxDataTool.isNullString(search))
            jsonObject.put("search",search);
        jsonObject.put("pageIndex",pageIndex);

        // Example: requestType 0 selects getcomplaintdetail; 1, or any other value, selects
        // getseekdetail.
        if (requestType==0)
            url="plan/team/manager/getcomplaintdetail";
        else
            url="plan/team/manager/getseekdetail";

        sendPost(url, jsonObject, ComplainAndAvisoryDetailBean.class,false,callBack);
    }


}
