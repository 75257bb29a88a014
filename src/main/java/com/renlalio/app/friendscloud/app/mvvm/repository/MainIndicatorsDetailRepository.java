/*
 * Requests trend data for the main indicators over the date range held in a FilterInfo. The caller
 * decides which indicator series are included through five integer switches, which are copied into
 * the body unchanged alongside the start and end times.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MainIndicatorsDetailBean;

public class MainIndicatorsDetailRepository extends BaseRepository {
    public void getDetailData(FilterInfo filterInfo, boolean showLoading, int callVisitShow, int subShow, int phoneCheckShow, int archivesShow, int scanShow, CallBack callBack) {
        JSONObject del = new JSONObject();
        del.put("startTime", filterInfo.startTime);
        del.put("endTime", filterInfo.endTime);
        // No range or value check is made on these five ints; each one reaches the server exactly
        // as it was passed.
        del.put("callVisitShow", callVisitShow);
        del.put("subShow", subShow);
        del.put("phoneCheckShow", phoneCheckShow);
        del.put("archivesShow", archivesShow);
        del.put("scanShow", scanShow);
        sendPost("plan/team/manager/workindex/mainindextrend", del, MainIndicatorsDetailBean.class, showLoading, callBack);
    }
}
