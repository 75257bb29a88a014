package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

/**
 * Full customer profile. Nearly every field is text, and lookup values arrive as display names,
 * such as the sample's district and card type.
 */
public class GuestDetailBean {

    /**
     * accessTimeFirst : 2021-02-02
     * personTotal : 45
     * incomeLevel : W2-5
     * archivesGroup : 哈哈
     * addressAreaPlate : []
     * relationshipFlag : 5
     * addressArea : 长安区
     * ageRange : 18-25岁
     * customerRecognitionPoint : 老客推荐
     * spouseName :
     * followUpStage : 首次来访
     * dateBirth : 2021-02-02
     * workAreaPlate : []
     * residentialArea : 39平
     * customerResistance : 电话咨询
     * propertyTypeName : 普通住宅
     * eduLevel : 本科
     * houseUse : 投资
     * homeTypeName : 合理购房
     * carsOwnCount : 1辆车
     * intendHouseType : 二居室,二居室（89-120㎡）
     * houseBoughtInfo : 拥有7套，意向购第八套
     * findSrc : 访客录入
     * cardType : 港澳通行证
     * buyQualifications : 本地首套
     * maritalStatus : 已婚
     * workArea : 未知
     * workDetail : 未知
     * sellCustomArchivesId : 37
     * idealArea : 曲江-芙蓉中路
     * customSex : 男
     * houseNum : [{"isBought":1,"houseTime":"2021-02-26","houseNumber":"2"}]
     * idealOther : 朝南
     * complaintDetail : 投诉
     * intendPriceTotal : 120万
     */

    public String competitiveBuildingProjectName;
    public String accessTimeFirst;
    public String personTotal;
    public String officeTel;
    public String incomeLevel;
    public String archivesGroup;
    /**
     * Integer, not int, so an absent flag stays null rather than 0.
     */
    public Integer relationshipFlag;
    public String addressArea;
    public String addressAreaPlate;
    public String cardNumber;
    public String ageRange;
    public String livingSpaceSize;
    public String sparePhones;
    public String customerRecognitionPoint;
    public String spouseName;
    public String vocationType;
    public String followUpStage;
    public String dateBirth;
    public String industry;
    public String workAreaPlate;
    public String intendPriceTotal;
    public String residentialArea;
    public String customerResistance;
    public String propertyTypeName;
    public String customerType;
    public String eduLevel;
    public String houseUse;
    public String homeTypeName;
    public String carsOwnCount;
    /**
     * Multiple choices come comma-joined in one string, as in the sample.
     */
    public String intendHouseType;
    public String houseBoughtInfo;
    public String findSrc;
    public String cardType;
    public String buyQualifications;
    public String maritalStatus;
    public String workArea;
    public String addressDetail;
    public String mallAddress;
    public String workDetail;
    public String sellCustomArchivesId;
    public String idealArea;
    public String customSex;
    /**
     * Plain int, so an absent flag reads as 0.
     */
    public int openSpecialColsFlag;
    public String idealOther;
    public String intendHouseNo;
    public String complaintDetail;
    public String registeredTesidence;
    public String relationshipSource;

    public String intendRoomType;//适合房型
    public String postalCode;//邮政编号
    /**
     * isBought and houseNumber are text, though the sample sends isBought as a bare number.
     */
    public List<HouseNumBean> houseNum;

    /**
     * Inner, not static, so each entry holds a reference to its enclosing bean.
     */
    public class HouseNumBean {
        /**
         * isBought : 1
         * houseTime : 2021-02-26
         * houseNumber : 2
         */

        public String isBought;
        public String houseTime;
        public String houseNumber;
    }
}
