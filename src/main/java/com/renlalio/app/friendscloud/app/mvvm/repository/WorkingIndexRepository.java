/*
 * Requests the team's working index figures for the date range held in a FilterInfo, sending only
 * its start and end times.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.WorkingIndexBean;

public class WorkingIndexRepository extends BaseRepository {
    public void getWorkingIndexDetail(FilterInfo filterInfo, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", filterInfo.startTime);
        jsonObject.put("endTime", filterInfo.endTime);
        // WorkingIndexBean is passed as the result type, and the fourth argument is fixed to
        // false.
        sendPost("plan/team/manager/workindexnew",jsonObject, WorkingIndexBean.class, false, callBack);
    }
}
