/*
 * Serializable profile and settings of an operator. MerchantBean.getSeeting fills it from a
 * ConfigurationInfo, then it is saved through UserManager. Several fields start with defaults:
 * empty nikeName and clientId, imPort "7901", zero for the boxed counters, and false for pwdFlag
 * and openYsyArchives.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String headUrl;
    public String operatorRole;
    public String  buildingProjectName;
    public  boolean operatorNikeNameFlag;
    public String nikeName="";
    /**
     * Boxed Integer fields start at 0 rather than null; unboxing one throws only if a later
     * assignment sets it to null.
     */
    public  Integer buildingProjectId = 0;
    public boolean pwdFlag=false;
    public int roleType;
    public int intelligenceFlag;
    public boolean newCreateArchives;
    public boolean openYsyArchives = false;
    public String openHttpPath;
    public String channelAboutHttpPath;
    public int operatorId;
    public String clientId = "";
    /**
     * The port is stored as a string and keeps "7901" until overwritten.
     */
    public String imPort = "7901";
    public String imUrl;
    public String advertisementHttpPath;
    public int workWechatFlag;
    public String functionsCoverPath;
    public  int  advertisementSeconds;//广告间隔时间
    public String advertisementImgUrl;//广告图片
    public String wxappid;
    public String tencntImAccount; // IM聊天账号
    public String reservationPath;//预定路径
    public String userSig; // IM聊天密码
    public boolean operatroStatus;
    public  String planURL;    /*箭头链接*/
    public boolean bindStatus;
    public boolean isOpenYpshare;
    public String polyDataPath;
    public String teldeToCheckPath; // 云客张号核验地址路径
    public String teldeToOrderPath; // 云客开关地址路径
    public Integer housePinControl = 0; // 开关: 0 关闭 1 开启
    public String housePinControlUrl;// 置腾讯云链接

    public String operatorName;
    public String operatorTel;
    public Integer dealFollowUp = 0;
    public Integer isVisible = 0;
    /**
     * Returns operatorName directly, so it is null until that field is set.
     */
    public String ShowNmae() {

        return operatorName;
    }
}
