/*
 * Serializable record of a referral client that mixes int codes, such as customStatusCode and
 * phoneCheck, with text fields. customStatus is a String, so it can hold the null shown in the
 * sample.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class ReferralClientBean implements Serializable {

    /**
     * agentOperatorId : 3
     * visitTime : 11/04
     * customId : 12
     * buildingProjectName : 丽禾园
     * customStatus : null
     * intentionBuild : 1
     * isNewPortraint : 1
     * source : 小程序
     * customStatusCode : 1
     * customInfoId : 1
     * phoneCheck : 1
     * deffBuildId : 1681557027789369345
     */

    public int agentOperatorId;
    public String visitTime;
    public String customName;
    public int customId;
    public String customTel;
    public String buildingProjectName;
    public String customStatus;
    public int intentionBuild;
    public int isNewPortraint;
    public String source;
    public int customStatusCode;
    public int customInfoId;
    public int phoneCheck;
    public String portrait;
    public String img;
    /**
     * Kept as a long because the sample value is larger than the int maximum of 2147483647.
     */
    public long deffBuildId;
}
