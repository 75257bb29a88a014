/*
 * Wraps the requests behind reassigning customer archives to another operator. They are listing
 * candidate operators, performing a reassignment, counting overdue archives in a date range, and
 * fetching a jump URL for an openId. The reassignment method uses its type argument to decide
 * which key carries the ids, which endpoint is called, whether the reason is sent, and which
 * result class is passed.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CheckProtextwxBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.JumpingUrlBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OverDueCountBean;

public class RedistributionRepository extends BaseRepository {
    public void getRedistribution(String id, Boolean awsome, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // The id argument is sent under the "type" key, and the Boolean flag is forwarded to
        // sendPost as is.
        jsonObject.put("type", id);
        sendPost("getdistributionoperator", jsonObject, DistributionoperatorBean.class, awsome, callBack);
    }

    public void doRedistribution(String id, int operatorId, String reason, int type, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // Defaults to String as the result type; only type 3 replaces it.
        Class JSONtype = String.class;
        String url;
        // Sets the key that carries the id. Type 3 uses sellCustomArchivesManageId, type 4 uses
        // wxCustomerDistributionIds, and every other type uses sellCustomArchivesIds.
        if(type==3){
            jsonObject.put("sellCustomArchivesManageId", id);
        }else {
            if(type==4){
                jsonObject.put("wxCustomerDistributionIds", id);
            }else
                jsonObject.put("sellCustomArchivesIds", id);
        }
        jsonObject.put("operatorId", operatorId);
        // Example: type 1 sends sellCustomArchivesIds, operatorId and remark=reason to
        // plan/archives/distributionarchives. Type 2 sends no reason at all. Type 4 sends the
        // reason as distributionReasons.
        switch (type){
            case 1:
                jsonObject.put("remark", reason);
                url="plan/archives/distributionarchives";
                break;
            case 2:
                url="plan/archivespool/distributionotherarchives";
                break;
            case 3:
                url="filing/distributionmanagearchives";
                // Only this branch asks for a structured result instead of a plain String.
                JSONtype=CheckProtextwxBean.class;
                break;
            case 4:
                url="plan/share/savedistribution";
                jsonObject.put("distributionReasons", reason);
                break;
            default:
                url="";
                break;
        }
        // Every reassignment passes true as the fourth argument, whatever the type.
        sendPost(url, jsonObject, JSONtype, true, callBack);
    }

    public void getOverDueCount(FilterInfo filterInfo, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("startTime", filterInfo.startTime);
        jsonObject.put("endTime", filterInfo.endTime);
        sendPost("plan/archives/getarchivesoverduecount", jsonObject, OverDueCountBean.class, false, callBack);
    }

    public void getJumpingUrl(String openId, Boolean awsome, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openId", openId);
        sendPost("getjumpingurlforcustomportraint", jsonObject, JumpingUrlBean.class, awsome, callBack);
    }
}
