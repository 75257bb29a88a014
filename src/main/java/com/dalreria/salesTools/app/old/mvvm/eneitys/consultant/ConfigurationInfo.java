/*
 * Extends UserInfo with twenty-one lists of PropertyTypeListBean, one per customer attribute such
 * as card type, industry, age range or house type. A single object can therefore carry every
 * option set next to the inherited user fields.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.dalreria.salesTools.app.old.mvvm.eneitys.UserInfo;

import java.util.List;

public class ConfigurationInfo extends UserInfo {

    public List<PropertyTypeListBean> cardTypeList;
    public List<PropertyTypeListBean> belongIndustryList;
    public List<PropertyTypeListBean> maritalStatuslList;
    public List<PropertyTypeListBean> addressAreaList;
    public List<PropertyTypeListBean> propertyTypeList;
    public List<PropertyTypeListBean> ageRangeList;
    public List<PropertyTypeListBean> buyQualificationsList;
    public List<PropertyTypeListBean> intendPriceTotalList;
    public List<PropertyTypeListBean> carsOwnCountList;
    public List<PropertyTypeListBean> houseBoughtInfoList;
    /**
     * Unlike its siblings, this name starts with a capital letter, so any name-based mapping to
     * this field must use the capitalised key exactly as written.
     */
    public List<PropertyTypeListBean> HouseUseList;
    public List<PropertyTypeListBean> intendHouseTypeList;
    public List<PropertyTypeListBean> customerRecongnitionPointList;
    public List<PropertyTypeListBean> workIdentyList;
    public List<PropertyTypeListBean> idealAreaList;
    public List<PropertyTypeListBean> compareProductList;
    public List<PropertyTypeListBean> follwUpStageList;
    public List<PropertyTypeListBean> idealOtherList;
    public List<PropertyTypeListBean> customerResistanceList;
    public List<PropertyTypeListBean> incomeLevelList;
    public List<PropertyTypeListBean> homeTypeNameList;

}
