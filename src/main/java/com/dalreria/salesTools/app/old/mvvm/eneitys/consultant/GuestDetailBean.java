/*
 * Holds the detail view of one guest archive: a nested record with contact, address, work, family,
 * intent and follow-up fields and a list of house entries, plus two int flags for the whole
 * response. Unlike EditCustomInitBean.CustomInfoBean, the same-named customSex, personTotal and
 * sellCustomArchivesId are strings here, so code moving values between the two beans must convert
 * them.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class GuestDetailBean {

    public DetailInfoBean detailInfo;
    public int isOpenTPTK;
    /**
     * openSpecialColsFlag exists both here and inside DetailInfoBean; they are separate fields and
     * nothing here keeps them equal.
     */
    public int openSpecialColsFlag;

    public static class DetailInfoBean {

        public String accessTimeFirst;
        public String addressArea;
        public String addressAreaPlate;
        public String addressDetail;
        public String ageRange;
        public String archivesGroup;
        public String buyQualifications;
        public String cardNumber;
        public String cardType;
        public String carsOwnCount;
        public String competitiveBuildingProjectName;
        public String customSex;
        public String customerRecongnitionPoint;
        public String customerResistance;
        public String customerType;
        public String dateBirth;
        public String eduLevel;
        public String findSrc;
        public String followUpStage;
        public String homeTypeName;
        public String houseBoughtInfo;
        public String houseUse;
        public String idealArea;
        public String idealOther;
        public String incomeLevel;
        public String industry;
        public String intendHouseNo;
        public String intendHouseType;
        public String intendPriceTotal;
        public String intendRoomType;
        public String livingSpaceSize;
        public String mallAddress;
        public String maritalStatus;
        public String officeTel;
        public int openSpecialColsFlag;
        public String personTotal;
        public String postalCode;
        public String propertyTypeName;
        public String registeredTesidence;
        /**
         * Boxed, so it is null rather than 0 when unset, and unboxing it unchecked throws.
         */
        public Integer relationshipFlag;
        public String relationshipSource;
        public String residentialArea;
        public String sellCustomArchivesId;
        public String sparePhones;
        public String spouseName;
        public String vocationType;
        public String workArea;
        public String workAreaPlate;
        public String workDetail;
        public String complaintDetail;
        public List<HouseNumBean> houseNum;

        /**
         * isBought is a string, not a boolean, so readers must compare its text.
         */
        public static class HouseNumBean {

            public String houseNumber;
            public String houseTime;
            public String isBought;
        }
    }
}
