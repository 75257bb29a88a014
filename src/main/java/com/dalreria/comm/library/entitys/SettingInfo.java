/*
 * Extends the update library's VersionBean with request base addresses and picks the formal or
 * non-formal pair through JConstant.isEncrypt(). The address is then chosen by the stored user's
 * role, and UserManager persists this object.
 */
package com.dalreria.comm.library.entitys;

import com.dalreria.comm.library.common.JConstant;
import com.prinolor.app.lib.update.VersionBean;

/**
 * @Description: App设置信息
 */
public class SettingInfo extends VersionBean {

    public String adviserReqAddress = "http://adviser.test.example/version2/";// 测试
    public String adviserFormalReqAddress = "https://adviser.prod.example/version2/";// 正式
    public String serviceReqAddress = "http://service.test.example/version5/";
    public String serviceFormalReqAddress = "https://service.prod.example/version5/";
    public String wxappid;


    //最新地址
    public String getAdviserReqAddressURL() {
        return JConstant.isEncrypt() ? adviserFormalReqAddress : adviserReqAddress;
    }

    //最新地址
    public String getServiceReqAddressURL() {
        return JConstant.isEncrypt() ? serviceFormalReqAddress : serviceReqAddress;
    }


    //获取地址
    public String getHttpUrl() {
        CommUserInfo userInfo = UserManager.getInstance().getUserInfo();
        //角色:1置业顾问 2服务管家
        if (userInfo.character == 1) {
            return getAdviserReqAddressURL();
        } else if (userInfo.character == 2) {
            return getServiceReqAddressURL();
        }
        return "";
    }

    public void clear() {
        // Resets only the version fields inherited from VersionBean; the request addresses and
        // wxappid keep their values.
        this.title = "";
        this.createDate = "";
        setUpdateContent("");
        download_url = "";
    }
}
