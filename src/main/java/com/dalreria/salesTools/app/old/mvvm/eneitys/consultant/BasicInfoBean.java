/*
 * Carries one customer's basic information as public fields. A nested BaseInfoBean holds profile,
 * status and agent details, alongside lists of ImgListBean images and OptionList entries and a few
 * top-level values. None of the nested types has logic, so the code that reads them interprets
 * every numeric flag.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

/**
 * 基本信息
 */

public class BasicInfoBean {

    public BaseInfoBean baseInfo;
    public String priceHistory;
    public String calculatePriceUrl;
    /**
     * int fields such as customInfoId and isOpenTPTK read 0 when never set. The Integer
     * calculatePrice stays null instead, so a missing price can be told apart from zero.
     */
    public int customInfoId;
    public int isOpenTPTK;
    public Integer calculatePrice;
    public List<ImgListBean> imgList;
    public List<OptionList> optionList;

    public static class BaseInfoBean {

        public String customName;
        public String customType;
        public String nowAgentOperatorName;
        public String createTime;
        public String customTel;
        public String beforeAgentOperatorName;
        public String accessCountLate;
        public String accessTimeLast;
        public String headImgUrl;
        public String customScore;
        /**
         * The primitive int status fields in this class default to 0 when unset, while
         * isBindWorkWechat, declared Integer, defaults to null.
         */
        public int isCheckTrue;
        public String callVisitStatus;
        public String callVisitStatusShow;
        public int callVisitStatusVal;
        public String accessTimeAll;
        public int myDealStatus;
        public int isInvalid;
        public String myDealStatusShow;
        public int myDealStatusType;
        public String followTimeLast;
        public int isScore;
        public String publicArchivesStatus;
        public String sellCustomArchivesId;
        public String customInfoScore;
        public String archivesScore;
        public int publicPoolStatus;
        public String customSrc;
        public String openId;
        public int mainSellType;
        public int isMysucces;
        public int invalidManagerFlag;
        public String myServiceErrorMsg;
        public int oneMorePassAgain;
        public Integer isBindWorkWechat;
        public String archivesIntegrity;
        public String beforeAgentOperatorTel;
    }

    public static class OptionList {

        /**
         * Assigns the four values as given, nulls included; the no-argument constructor below
         * leaves every field null.
         */
        public OptionList(String optionName, Integer optionValue, String url, Integer isOpen) {
            this.optionName = optionName;
            this.optionValue = optionValue;
            this.url = url;
            this.isOpen = isOpen;
        }

        public OptionList() {
        }

        public String optionName;
        public Integer optionValue;
        public String url;
        public Integer isOpen;
    }
}
