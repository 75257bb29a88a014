/*
 * Holds the data that prefills a customer edit form: one nested customer record with contact,
 * address, work, family, purchase-intent and follow-up fields, plus a wx user count, a flag and a
 * header text around it. Every field is public and mutable with no logic, so readers must cope
 * with any field being null or unset.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class EditCustomInitBean {

    public int wxuserCount;
    public CustomInfoBean customInfo;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int openSpecialColsFlag;
    public String titleContent;

    /**
     * Nearly every field is a string, even counts and totals; only callVisitStatus, customSex,
     * sellCustomArchivesId and personTotal are primitive ints that read 0 when unset.
     */
    public static class CustomInfoBean {

        public String buyQualifications;
        public String sparePhones;
        public String mallAddress;
        public String houseUse;
        public String findSrc;
        public String followUpStage;
        public String customName;
        public String addressDetail;
        public int callVisitStatus;
        public int customSex;
        public String cardType;
        public String accessTimeFirst;
        public String incomeLevel;
        public String intendHouseNo;
        public String officeTel;
        public String spouseName;
        public String intendRoomType;
        public String residentialArea;
        public int sellCustomArchivesId;
        public String livingSpaceSize;
        public String customerType;
        public String intendHouseType;
        public String customerResistance;
        public String customerRecongnitionPoint;
        public String customTel;
        public String addressAreaPlate;
        public String competitiveBuildingProjectName;
        public String workAreaPlate;
        public String idealOther;
        public String addressArea;
        public String archivesGroup;
        public String workArea;
        public String postalCode;
        public String workDetail;
        public String cardNumber;
        public String carsOwnCount;
        public String idealArea;
        public String relationshipSource;
        /**
         * Boxed, unlike the int fields around it, so an unset value is null rather than 0, and
         * unboxing it without a null check throws.
         */
        public Integer relationshipFlag;
        public String buyQualificationsStr;
        public String eduLevel;
        public int personTotal;
        public String ageRange;
        public String complaintDetail;
        public String dateBirth;
        public String homeTypeName;
        public String industry;
        public String propertyTypeName;

        public String vocationType;
        public String maritalStatus;
        public String intendPriceTotal;
        public String registeredTesidence;
        public String houseBoughtInfo;
    }
}
