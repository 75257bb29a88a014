/*
 * Holds a customer's archive: an ArchivesInfo with profile, visit and scoring fields, plus three
 * lists of images, process steps and strategies. All three lists share ProcessListBean as their
 * item type. The class and ArchivesInfo are Serializable, so the nested item types must be
 * serializable too whenever their lists are filled and the object is written out.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

/**
 * 客户建档资料
 *
 */
public class GuestFileBean  implements Serializable {

    public ArchivesInfo archivesInfo;
    /**
     * The same item type is used for all three lists, so a change to ProcessListBean affects
     * images, process steps and strategies alike.
     */
    public List<ProcessListBean> imgList;
    public List<ProcessListBean> processList;
    public List<ProcessListBean> strategyList;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing GuestFileBean,
     * and that outer object is serialized along with it.
     */
    public class ArchivesInfo implements Serializable{
        public String openId;
        public String headImgUrl;
        public String customSrc;
        public String customSex;
        public String accessCountLate;
        /**
         * phoneCheck, isMysucces and callVisitStatusVal are ints whose codes are not defined here;
         * callVisitStatus is the matching text.
         */
        public int phoneCheck;
        public String publicArchivesStatus;
        public String archivesIntegrity;
        public String intendHouseType;
        public String createTime;
        public String accessTimeFirst;
        public String workArea;
        public String maritalStatus;
        public String idealOther;
        public String cardNumber;
        public String accessTimeLast;
        public String houseUse;
        public String accessTimeAll;
        public String homeTypeName;
        public String archivesGroup;
        public String followUpStage;
        public String carsOwnCount;
        public String customTel;
        public String intendHouseNo;
        public String addressArea;
        public int isMysucces;
        public String propertyTypeName;
        public String findSrc;
        public String customName;
        public String followTimeLast;
        public String sellCustomArchivesId;
        public String houseBoughtInfo;
        public String idealArea;
        public String incomeLevel;
        public List<HouseNumBean> houseNum;
        public String cardType;
        public String customInfoScore;
        public String industry;
        public String ageRange;
        public String intendPriceTotal;
        public String callVisitStatus;
        public int callVisitStatusVal;
        /**
         * appScore and customInfoScore are kept as strings, so comparing scores needs parsing
         * first.
         */
        public String appScore;
    }
}
