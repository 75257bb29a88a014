package com.dalreria.salesTools.app.old.mvvm.eneitys.call;

import java.util.ArrayList;

/**
 * Call-detail payload for one customer: profile, basic info, call list and transfer log. Object
 * fields may be null when absent, and int fields read 0.
 */
public class CallCustomDetailBean {
    public CustomerInfoBean customerInfo;
    public BasicInfoBean basicInfo;
    /**
     * One entry per call. Both null and an empty list mean no calls, so check for both.
     */
    public ArrayList<PhoneInfoBean> phoneInfo;
    public SwitchInfoBean switchInfo;
    /**
     * Plain int, so an absent value and 0 read the same.
     */
    public int callsTranslateStatus;

    public static class CustomerInfoBean {
        /**
         * customName : string
         * sendCallCount : 0
         * receiveCallCount : 0
         * headImgUrl : string
         * customTel : string
         */

        public String customName;
        public int sendCallCount;
        public int receiveCallCount;
        public String headImgUrl;
        public String customTel;
        public String customType;
    }

    public static class BasicInfoBean {
        /**
         * agentPosition : string
         * belongInfo : string
         * propertyType : string
         * idealArea : string
         * ageRange : string
         * intendPriceTotal : string
         * intendHouseType : string
         * idealOther : string
         * customSex : string
         * customGroup : string
         */

        public String agentPosition;
        public String belongInfo;
        public String propertyType;
        public String idealArea;
        public String ageRange;
        public String intendPriceTotal;
        public String intendHouseType;
        public String idealOther;
        public String customSex;
        public String customGroup;
    }

    public static class SwitchInfoBean {
        /**
         * customCirculationCount : 0
         * customCirculationList : [{"createTime":"string","circulationLogContent":"string"}]
         */

        public int customCirculationCount;
        /**
         * The list length is not tied to customCirculationCount, so use the list size to iterate.
         */
        public ArrayList<CustomCirculationListBean> customCirculationList;

        public static class CustomCirculationListBean {
            /**
             * createTime : string
             * circulationLogContent : string
             */

            public String createTime;
            public String circulationLogContent;
        }
    }

    public static class PhoneInfoBean {
        /**
         * operatorName : string
         * lastCallTime : string
         * totalTalkTime : string
         * remark : string
         * type : string
         * typeAnswer : string
         * audioPath : string
         * audioText : string
         * audioTranslateTag : string
         * progress : 0
         * phoneInfoName : string
         */

        public String operatorName;
        public String lastCallTime;
        public String totalTalkTime;
        public String remark;
        public String type;
        public String typeAnswer;
        public String audioPath;
        public String audioText;
        public String audioTranslateTag;
        /**
         * The only numeric field of a call entry; the rest, talk time included, are strings.
         */
        public int progress;
        public String phoneInfoName;
    }
}
