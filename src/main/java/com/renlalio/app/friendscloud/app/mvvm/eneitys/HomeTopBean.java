/*
 * Carries the home page top figures: project name, amounts as text and as BigDecimal, flags for
 * update, red point and channel messages, and a permission check.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.math.BigDecimal;

public class HomeTopBean {

    public int isOpen;
    public String subscriptionAmount;
    public String buildingProjectName;
    public String contractAmount;

    public String percent;
    //计划签约总额
    public BigDecimal planMoney;
    //计划签约总额
    public String planMoneyStr;
    public BigDecimal actualMoney;
    /**版本升级，失败，成功**/
    public int isUpdate;
    //1:有销售业绩,2:只有渠道业绩
    public int achievementPower;

    public int channelMessage;

    /**
     * True only when achievementPower is 1; the value 2, or any other value, gives false.
     */
    public boolean isHaveCompetence() {
        return achievementPower == 1;
    }

    // 申办端（（1：有战报，2：无战报）
    public int haveRedPoint;
}
