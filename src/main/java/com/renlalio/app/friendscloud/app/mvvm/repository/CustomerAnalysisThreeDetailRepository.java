/*
 * Holds four requests for third-level customer analysis lists: address area, found source, created
 * source and deal cycle. Each method builds the same four-key body, isDeal, order, startTime and
 * endTime, from its arguments and a FilterInfo. They differ only in endpoint, and all four parse
 * the reply as Archivesaddressarea. The isShow argument is passed straight on to sendPost.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Archivesaddressarea;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;

/**
 * 客户分析三级列表数据
 */
public class CustomerAnalysisThreeDetailRepository extends BaseRepository {



    /**
     * Unlike the other three methods, this one sends addressType under isDeal and areaName under
     * order, so the server reads them with the same meaning as the other endpoints' fields.
     */
    public void archivesaddressarealist(boolean isShow, int addressType,String areaName, FilterInfo filterInfo, CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("isDeal",addressType);
        jsonObject.put("order",areaName);
        // filterInfo must not be null here or in the methods below, since startTime and endTime
        // are read from it directly.
        jsonObject.put("startTime",filterInfo.startTime);
        jsonObject.put("endTime",filterInfo.endTime);
        sendPost("plan/archives/archivesaddressarealist", jsonObject, Archivesaddressarea.class,isShow,callBack);

    }

    public void archivesfindsrc(boolean isShow,int isDeal,String order,FilterInfo filterInfo,CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("isDeal",isDeal);
        jsonObject.put("order",order);
        jsonObject.put("startTime",filterInfo.startTime);
        jsonObject.put("endTime",filterInfo.endTime);
        sendPost("plan/archives/archivesfindsrc", jsonObject, Archivesaddressarea.class,isShow,callBack);
    }

    public void archivescreatesrc(boolean isShow,int isDeal,String order,FilterInfo filterInfo,CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("isDeal",isDeal);
        jsonObject.put("order",order);
        jsonObject.put("startTime",filterInfo.startTime);
        jsonObject.put("endTime",filterInfo.endTime);
        sendPost("plan/archives/archivescreatesrc", jsonObject, Archivesaddressarea.class,isShow,callBack);
    }


    /**
     * Builds the same body as archivesfindsrc; only the endpoint and the callback name differ.
     */
    public void getdealcyclelist(boolean isShow, int isDeal, String order, FilterInfo filterInfo, CallBack callBacks) {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("isDeal",isDeal);
        jsonObject.put("order",order);
        jsonObject.put("startTime",filterInfo.startTime);
        jsonObject.put("endTime",filterInfo.endTime);
        sendPost("plan/archives/getdealcyclelist", jsonObject, Archivesaddressarea.class,isShow,callBacks);
    }
}
