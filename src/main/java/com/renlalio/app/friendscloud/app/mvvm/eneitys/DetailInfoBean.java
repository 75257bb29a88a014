package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class DetailInfoBean {

    /**
     * customSex : 男
     * belongInfo : 哈哈哈哈
     * intendPriceTotal : 200-300万元
     * ageRange : 40-50岁
     * intendHouseType : 二居室,四居室
     * idealArea : 市中心
     * idealOther : 采光好
     */

    public String customSex;
    public String belongInfo;
    public String customGroup;
    public String intendPriceTotal;
    public String ageRange;
    /**
     * Multi-choice answers come comma-joined in one string, as in the sample's intended house
     * types.
     */
    public String intendHouseType;
    public String idealArea;
    public String idealOther;
    public String propertyType;

}
