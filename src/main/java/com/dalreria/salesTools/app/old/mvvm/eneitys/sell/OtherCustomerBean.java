/*
 * Customers from other projects: a message, totals in totalMapBean and a list of customInfoBean
 * entries.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class OtherCustomerBean {


    public String msg;

    public totalMapBean totalMap;
    public List<customInfoBean> customInfoList;


    public static class totalMapBean {
        /**
         * otherBuildingTotal : 0
         * distributionTotal : 0
         */
        public int distributionTotal;//分成数量
        public int otherBuildingTotal;//建档数量
    }

    public static class customInfoBean {
        public String id;
        public String projectName;
        public String realName;
        public String tel;
        /**
         * isCheckTrue and dealStatus are Integer here, so they can be null, unlike the int fields
         * of CustomScoreBean.
         */
        public Integer isCheckTrue;
        public String openId;
        public String headImgUrl;
        public String archivesIntelligentClassification;
        public String archivesGroup;
        /**
         * dealPrediction : <40%
         * dealStatus : 0
         * dealStatusStr : 未跟进
         */
        public String createTime;
        /**
         * dealPrediction is text such as <40%, not a number.
         */
        public String dealPrediction;
        public Integer dealStatus;
        public String dealStatusStr;
        public String phoneCheck;

    }

}
