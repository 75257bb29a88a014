/*
 * Reads the plan sign data and saves an edited list of PlanSignList entries back to the server.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PlanSignList;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Plansigndata;

import java.util.List;

public class ContractTaskRepository extends BaseRepository {


    /**
     * Sends no body, passing null instead of an empty object.
     */
    public void getplansigndata(CallBack callBack){
        sendPost("plan/achievement/getplansigndata",null, Plansigndata.class,false,callBack);
    }

    public void saveplansigndata(List<PlanSignList> data,CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        // The list is turned into a JSON string first, so planSignList holds a string value rather
        // than a nested array.
        jsonObject.put("planSignList", JSON.toJSONString(data));
        sendPost("plan/achievement/saveplansigndata",jsonObject, String.class,true,callBack);
    }
}
