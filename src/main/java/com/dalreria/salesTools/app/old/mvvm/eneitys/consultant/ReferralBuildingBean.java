/*
 * Lazily created single holder, reached through getInstance. Its public fields are filled and read
 * by callers to pass a building, a client, a city id and the two nested request beans between
 * steps.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class ReferralBuildingBean implements Serializable {
    /**
     * Private, so getInstance is the only way callers outside the class obtain an instance.
     */
    private ReferralBuildingBean() {
    }

    private static ReferralBuildingBean mMineInfo;

    public static ReferralBuildingBean getInstance() {
        // The first null check skips the lock once the instance exists; the second, inside the
        // lock, keeps two threads that both saw null from each creating one.
        if (mMineInfo == null) {
            synchronized (ReferralBuildingBean.class) {
                if (mMineInfo == null) {
                    mMineInfo = new ReferralBuildingBean();
                }
            }
        }
        return mMineInfo;
    }

    //楼盘实体类
    public WholeSaleNewBean.BuildingBean buildingBean;
    //客户详情
    public ReferralClientBean referralClientBean;
    //城市id
    public String cityId;
    //放弃带看
    public GiveUpReferralBean giveUpReferralBean;
    //确定带看bean
    public ConfirmReferralBean confirmReferralBean;

    public static class ConfirmReferralBean implements Serializable{
      public    String customId;
      public    String buildProjectId;
      public    String content;
    }

    public static class GiveUpReferralBean implements Serializable{
        public    String customTel;
        public    String intentionBuildId;
        public    String remark;
    }
}
