/*
 * Holds Serializable merchant data for the signed-in operator: token, account, operator and
 * project details, ad splash settings, and flags for binding and first login.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

public class MerchantBean implements Serializable {

    public int workWechatFlag;

    /**
     * The token is kept as a plain string, so writing this Serializable object out also writes the
     * token.
     */
    public String token;
    public String account;
    public String operatorName;
    public String wxappid;
    public String isDeffBuildingProjectId;
    public String buildingProjectName;
    public String wxheadimgurl;
    public String operatorTel;

    /**
     * //智能客服
     */
    public String intelligentCustomerService;

    /**
     * 广告倒计时
     */
    public int advertisementSeconds;
    /**
     * 广告路径
     */
    public String advertisementImgUrl;
    /**
     * 广告跳转路径
     */
    public String advertisementHttpPath;

    /**
     * 更新页面封面路径
     */
    public String newFunctionsCoverPath;

    /**
     * 判断是否绑定项目
     */
    public boolean isBindWx;

    /**
     * 判断D是否首次登陆
     */
    public boolean pwdFlag;

}
