/*
 * Lists the buildings that can be switched to, optionally filtered by name, and submits the chosen
 * building, parsing each reply into its own bean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BuildingSelectedBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SureBuildingBean;

import org.prinolor.android.utils.RxDataTool;

/**
 * 楼盘选择
 */
public class BuildingSelectedRepository extends BaseRepository{

    public void getBuildingsMessage(String str,boolean isShow,CallBack callBack){
        JSONObject jsonObject = new JSONObject();
        // An empty or null name leaves the key out, so the request body is an empty JSON object.
        if (!RxDataTool.isNullString(str)){
            jsonObject.put("buildingProjectName" , str);
        }
        sendPost("getcanchangebuilding" , jsonObject, BuildingSelectedBean.class , isShow ,  callBack);
    }

    /**
     * type is sent under isReturnMenus, and this call always passes true to sendPost.
     */
    public void sureBuildingMessage(long id,int type,CallBack callBack){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("buildingProjectId" , id);
        jsonObject.put("isReturnMenus" ,type );
        sendPost("changedeffbuildingv4" , jsonObject, SureBuildingBean.class , true ,  callBack);

    }
}
