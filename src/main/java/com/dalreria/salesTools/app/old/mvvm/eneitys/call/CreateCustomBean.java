package com.dalreria.salesTools.app.old.mvvm.eneitys.call;

import java.io.Serializable;

/**
 * Serializable, so every field must stay a primitive, a String or another serializable type, or
 * serializing fails.
 */
public class CreateCustomBean implements Serializable {

    /**
     * customTel : string
     * customName : string
     * customSex : 0
     * customInitials : string
     * buildingProjectId : 0
     * propertyType : string
     * merchantId : 0
     * phoneCustomInfoId : 0
     * createTime : string
     * customGroup : string
     * agentGroupId : 0
     * sellCustomArchivesId : string
     * intendPriceTotal : string
     * customStatus : 0
     * ageRange : string
     * phoneInfoId : 0
     * idealArea : string
     * intendHouseType : string
     * customFlag : 0
     * agentOperatorId : 0
     * idealOther : string
     * agentId : 0
     */

    public String customTel;
    public String customName;
    public int customSex;
    public String customInitials;
    public int buildingProjectId;
    public String propertyType;
    public int merchantId;
    public int phoneCustomInfoId;
    public String createTime;
    public String customGroup;
    public int agentGroupId;
    /**
     * A String, unlike the other ids here, which are int and read 0 when unset.
     */
    public String sellCustomArchivesId;
    public String intendPriceTotal;
    public int customStatus;
    public String ageRange;
    public int phoneInfoId;
    public String idealArea;
    public String intendHouseType;
    public int customFlag;
    public int agentOperatorId;
    public String idealOther;
    public int agentId;
}
