package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

import java.util.List;

/**
 * Reminder page for one order: tip text, order info, signing and payment reminders, and customers.
 */
public class RemindBean {

    /**
     * customList : [{"customName":"string","customTel":"string","customStatus":0,"headImgUrl":"string"}]
     * pageTip :
     * orderInfo : {"roomNum":"string","time":"string"}
     * payRemind : [{"timeStr":"string","noPayAmount":"string","fontColor":"string","itemName":"string","lastDate":"string"}]
     * signRemind : {"content":"string","pushTime":"string"}
     * isRemind : 0
     */

    public String pageTip;
    public OrderInfo orderInfo;
    public SignRemind signRemind;
    /**
     * Boxed Integer, null when absent, so check it before unboxing.
     */
    public Integer isRemind;
    public List<CustomList> customList;
    public List<PayRemind> payRemind;


    public static class OrderInfo {
        /**
         * roomNum : string
         * time : string
         */

        public String roomNum;
        public String time;
    }

    public static class SignRemind {
        /**
         * content : string
         * pushTime : string
         */

        public String content;
        public String pushTime;
    }

    /**
     * Same shape as common.CustomListBean, but customStatus is a nullable Integer here and there
     * is no archivesListFlag.
     */
    public static class CustomList {
        /**
         * customName : string
         * customTel : string
         * customStatus : 0
         * headImgUrl : string
         */

        public String customName;
        public String customTel;
        public Integer customStatus;
        public String headImgUrl;
        public String sellCustomArchivesId;

    }

    /**
     * All fields are strings, amounts included.
     */
    public static class PayRemind {
        /**
         * timeStr : string
         * noPayAmount : string
         * fontColor : string
         * itemName : string
         * lastDate : string
         */

        public String timeStr;
        public String noPayAmount;
        public String fontColor;
        public String itemName;
        public String lastDate;
    }
}
