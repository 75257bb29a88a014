/*
 * Holds one order's detail response, assembled from other common-package beans: DetailInfoBean
 * fields, TimeLineBean rows, PayInfoBean amounts and CustomListBean customers, plus the nested
 * FollowCaseBean for follow-up entries.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

import java.util.List;

public class OrderDetailBean {

    /**
     * customList : [{"customName":"string","customTel":"string","customStatus":0,"headImgUrl":"string"}]
     * detail : {}
     * timeLine : [{"itemStatus":0,"itemTime":"string","orderType":0,"itemName":"string"}]
     * followCase : [{"operatorName":"string","content":"string","archivesName":"string","visitorsNum":"string","followTime":"string","followType":"string","imgs":"string"}]
     * payInfo : {"itemAmount":[{"unit":"string","itemYsAmount":"string","itemStatusStr":"string","overdueStatus":0,"itemName":"string","itemStatus":0,"overdueTime":"string"}],"totalAmount":{"ssTotalAmount":"string","ysTotalAmount":"string"}}
     * orderType : 0
     * remindContent : string
     * myTradeId : string
     */

    public DetailInfoBean detail;
    public List<TimeLineBean> timeLine;
    public List<FollowCaseBean> followCase;
    public PayInfoBean payInfo;
    /**
     * An int, so a missing key reads as 0.
     */
    public int orderType;
    public String remindContent;
    /**
     * A String here but an Integer in OrderBean and SaveFollowRecord, so passing it between them
     * needs conversion.
     */
    public String myTradeId;
    public List<CustomListBean> customList;


    public static class FollowCaseBean {
        /**
         * operatorName : string
         * content : string
         * archivesName : string
         * visitorsNum : string
         * followTime : string
         * followType : string
         * imgs : string
         */

        public String operatorName;
        public String content;
        public String archivesName;
        public String visitorsNum;
        public String followTime;
        public String followType;
        /**
         * A single String, not a list, as in the sample payload.
         */
        public String imgs;
    }
}
