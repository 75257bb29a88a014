/*
 * Shared constants: route paths in /group/name form for screens, fragments and a service, plus
 * string keys used for WeChat responses and sharing.
 */
package com.dalreria.comm.library.common;

public interface CommParam {
    String LOGINPAHT = "/comm/login_activity";
    String SPLASHPAHT ="/comm/splash_activity";
    String SETTINGPAHT ="/comm/setting_activity";
    String YJSALESPAHT ="/yjsales/main_activity";
    String FRIENDSCLOUDPAHT ="/friendscloud/main_activity";
    String WXKEY="WXENTRYRESPKEY";
    /*微信分享开关*/
    boolean isWeiXin=true;
    String WXSHARE_ASVE="WXSHARE_SAVE";
    String WXSHARE="WXSHARE";
    String sharearticle="sharearticle";


    //订单分发
    String ALOT_ORDER = "/yjsales/sell/OrderDistributionFragment";
    //切换楼盘
    String YJSALESPAHT_CHANGEBULID="/yjsales/ChangeBuildingFragment";

    /**
     * 服务提供方
     * */
    String APPMAINSERVICE = "/services/yjsales/appmainservice";

}
