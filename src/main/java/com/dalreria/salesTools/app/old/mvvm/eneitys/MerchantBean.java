/*
 * Extends UserInfo with a ConfigurationInfo and can copy settings from one into the inherited
 * fields, then save the result.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import com.dalreria.comm.library.common.JConstant;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConfigurationInfo;
import com.dalreria.salesTools.app.old.utils.UserManager;

public class MerchantBean extends UserInfo {

    public  ConfigurationInfo systemPrams;

    /**
     * Despite the getter-like name, it copies the listed fields from the argument into this object
     * and pushes the work-wechat flag and operatorName into JConstant. It then clears systemPrams
     * and saves this object through UserManager. operatorRole, operatorNikeNameFlag and planURL
     * are not copied and keep their current values. A null argument throws NullPointerException at
     * the first copy.
     */
    public void getSeeting(ConfigurationInfo merchantBean) {
          pwdFlag =merchantBean.pwdFlag;
          roleType=merchantBean.roleType;
        this.intelligenceFlag = merchantBean.intelligenceFlag;
        this.newCreateArchives=merchantBean.newCreateArchives;
        this.openHttpPath=merchantBean.openHttpPath;
        this.buildingProjectId=merchantBean.buildingProjectId;
        this.buildingProjectName=merchantBean.buildingProjectName;
        this.channelAboutHttpPath=merchantBean.channelAboutHttpPath;
        this.operatorId=merchantBean.operatorId;
        this.clientId=merchantBean.clientId;
        this.imPort=merchantBean.imPort;
        this.imUrl=merchantBean.imUrl;
        this.advertisementHttpPath=merchantBean.advertisementHttpPath;
        this.functionsCoverPath=merchantBean.functionsCoverPath;
        this.advertisementImgUrl=merchantBean.advertisementImgUrl;
        this.advertisementSeconds=merchantBean.advertisementSeconds;
        this.wxappid=merchantBean.wxappid;
        this.operatroStatus=merchantBean.operatroStatus;
        bindStatus=merchantBean.bindStatus;
        this.isOpenYpshare=merchantBean.isOpenYpshare;
        this.polyDataPath=merchantBean.polyDataPath;
        this.teldeToCheckPath=merchantBean.teldeToCheckPath;
        this.teldeToOrderPath=merchantBean.teldeToOrderPath;
        this.housePinControl=merchantBean.housePinControl;
        this.housePinControlUrl=merchantBean.housePinControlUrl;
        this.nikeName=merchantBean.nikeName;
        this.headUrl=merchantBean.headUrl;
        this.operatorName=merchantBean.operatorName;
        this.operatorTel=merchantBean.operatorTel;
        this.dealFollowUp=merchantBean.dealFollowUp;
        this.isVisible=merchantBean.isVisible;
        this.workWechatFlag=merchantBean.workWechatFlag;
        this.tencntImAccount=merchantBean.tencntImAccount;
        this.userSig=merchantBean.userSig;
        this.reservationPath=merchantBean.reservationPath;
        this.openYsyArchives=merchantBean.openYsyArchives;
        // The global flag is set from the argument, the same value just copied into
        // workWechatFlag.
        JConstant.setWorkWechatFlag(merchantBean.workWechatFlag);
        // Clearing systemPrams before SaveMerchant means the saved object carries only the copied
        // flat fields, not the ConfigurationInfo.
        systemPrams = null;
        JConstant.setWatermarkStr(merchantBean.operatorName);
        // Runs last, so the saved object already holds every copied value.
        UserManager.getInstance().SaveMerchant(this);
    }
}
