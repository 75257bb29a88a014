/*
 * Requests one page of a personal ranking for a date range, choosing the endpoint from the
 * position argument. Sort field, sort order and an optional agent group go into one shared body.
 * The viewType string chooses between two endpoint families, but only for the first two positions.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PersonalRankingDetailBean;

public class PersonalRankingDetailRepository extends BaseRepository {
    public void getDetailData(FilterInfo filterInfo, boolean showLoading, int tab, String order,int agentGroupId,int position,String viewType,CallBack callBack) {
        JSONObject del = new JSONObject();
        del.put("startTime", filterInfo.startTime);
        del.put("endTime", filterInfo.endTime);
        // The tab index goes out under the "sort" key, while order is sent under "order" as given.
        del.put("sort", tab);
        del.put("order", order);
        // The value -1 means no group filter: the key is left out of the body instead of being
        // sent as -1.
        if(agentGroupId!=-1){
            del.put("agentGroupId", agentGroupId);
        }
        // Positions 0 to 4 each map to one endpoint; any other value sends no request, and the
        // callback is never handed to sendPost.
        switch (position){
            case 0:
                // Only the exact string "0" selects the team-manager path; any other value,
                // including null, selects the share path.
                sendPost("0".equals(viewType) ?"plan/team/manager/personalrank/firstpage":"plan/share/getoperatorrankfirst", del, PersonalRankingDetailBean.class, showLoading, callBack);
                break;
            case 1:
                sendPost("0".equals(viewType) ?"plan/team/manager/personalrank/secondpage":"plan/share/getoperatorranksecond", del, PersonalRankingDetailBean.class, showLoading, callBack);
                break;
            case 2:
                sendPost("plan/team/manager/personalrank/thirdpage", del, PersonalRankingDetailBean.class, showLoading, callBack);
                break;
            case 3:
                sendPost("plan/team/manager/personalrank/fourthpage", del, PersonalRankingDetailBean.class, showLoading, callBack);
                break;
            case 4:
                sendPost("plan/team/manager/personalrank/fivepage", del, PersonalRankingDetailBean.class, showLoading, callBack);
                break;
        }

    }
}
