/*
 * Requests the trend of SMS appraisal replies over the date range held in a FilterInfo. Whether a
 * loading flag is shown is chosen by the caller and forwarded to sendPost.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ShortmessageStatisticsBean;

public class ShortmessageStatisticsRepository extends BaseRepository {
    public void getDetailData(FilterInfo filterInfo, boolean showLoading,CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", filterInfo.startTime);
        jsonObject.put("endTime", filterInfo.endTime);
        // Only startTime and endTime are taken from the FilterInfo; its other fields are not sent.
        sendPost("plan/team/manager/getsmsappraisereceivetrend", jsonObject, ShortmessageStatisticsBean.class, showLoading, callBack);
    }
}
