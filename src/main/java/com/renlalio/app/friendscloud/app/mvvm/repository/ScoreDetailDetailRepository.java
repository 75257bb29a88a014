/*
 * Requests one page of customer score details for a date range and score flag. The group and
 * operator filters are optional. The score value is looked up from the FilterInfo's scoreMap using
 * the same flag.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ScoreDetailDetailBean;

public class ScoreDetailDetailRepository extends BaseRepository {
    public void fetchData(FilterInfo filterInfo, int scoreFlag, int agentGroupId, int agentOperatorId,int pageIndex, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", filterInfo.startTime);
        jsonObject.put("endTime", filterInfo.endTime);
        jsonObject.put("scoreFlag", scoreFlag);
        // Both ids use -1 to mean no filter; in that case the key is omitted, not sent as -1.
        if(agentGroupId!=-1)
            jsonObject.put("agentGroupId", agentGroupId);
        if(agentOperatorId!=-1)
            jsonObject.put("agentOperatorId", agentOperatorId);
        // The scoreMap is keyed by the score flag, so the value sent always matches the flag
        // chosen above.
        jsonObject.put("scoreVal", filterInfo.scoreMap.get(scoreFlag));
        jsonObject.put("pageIndex", pageIndex);
        sendPost("plan/team/manager/getcustomerscoredetail", jsonObject, ScoreDetailDetailBean.class, false, callBack);
    }
}
