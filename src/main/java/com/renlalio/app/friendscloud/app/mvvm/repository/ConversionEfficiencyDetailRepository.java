/*
 * Requests the yearly archive-to-subscription and conversion figures with no request body and
 * parses them as ConversionEfficiencyDetailBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ConversionEfficiencyDetailBean;

/**
 * 转化率详情
 */
public class ConversionEfficiencyDetailRepository extends BaseRepository{


    public void getDatas(CallBack callBack){
        sendPost("plan/team/manager/workindex/archivestosubandconofyear",null, ConversionEfficiencyDetailBean.class,false,callBack);
    }
}
