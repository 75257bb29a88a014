/*
 * Holds one payment item's detail response: an ItemInfoBean with the item's status, dates and
 * amount strings, and a list of payments, each a money string and a time string.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

import java.util.List;

public class PayInfoDetailBean {

    /**
     * itemInfo : {"itemName":"string","itemStatus":0,"lastDate":"string","overdueTime":"string","totalSsAmount":"string","totalYsAmount":"string","overdueStatus":0,"itemType":"string"}
     * payInfoList : [{"money":"string","time":"string"}]
     */

    public ItemInfoBean itemInfo;
    public List<PayInfoListBean> payInfoList;


    public static class ItemInfoBean {
        /**
         * itemName : string
         * itemStatus : 0
         * lastDate : string
         * overdueTime : string
         * totalSsAmount : string
         * totalYsAmount : string
         * overdueStatus : 0
         * itemType : string
         */

        public String itemName;
        /**
         * itemStatus and overdueStatus are ints, so a missing key reads as 0 rather than null.
         */
        public int itemStatus;
        public String lastDate;
        public String overdueTime;
        public String totalSsAmount;
        public String totalYsAmount;
        public int overdueStatus;
        public String itemType;
        /**
         * Not among the sample keys above; null unless the response supplies it.
         */
        public String noPayAmount;
    }

    public static class PayInfoListBean {
        /**
         * money : string
         * time : string
         */

        public String money;
        public String time;
    }
}
