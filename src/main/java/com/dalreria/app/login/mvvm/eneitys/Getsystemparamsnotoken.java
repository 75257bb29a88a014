package com.dalreria.app.login.mvvm.eneitys;

import com.dalreria.comm.library.entitys.SettingInfo;

/**
 * @desc 系统参数
 */
public class Getsystemparamsnotoken extends SettingInfo {

    /**
     * advertisementImgUrl : 广告图片地址
     * advertisementHttpPath : 广告链接地址
     * advertisementSeconds : 广告展示秒数
     */

    public String advertisementImgUrl;
    public String advertisementHttpPath;
    /**
     * Ad display time in seconds; stays 0 when absent. Shared settings fields come from
     * SettingInfo.
     */
    public int advertisementSeconds;
}
