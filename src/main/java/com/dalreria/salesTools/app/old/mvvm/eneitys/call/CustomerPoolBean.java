/*
 * Holds a customer-pool response: a time-range display string, a count, and two lists,
 * customerPoolList and teamPoolList, that share the CstomerPoolListBean row type. Each row mirrors
 * the sample payload keys and adds a local isChecked flag.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.call;

import java.util.List;

public class CustomerPoolBean {

    /**
     * timeShowStr : string
     * count : 0
     * customerPoolList : [{"phoneCustomerId":"string","sellCustomArchivesId":"string","customerName":"string","customerTel":"string","customerGender":"string","operatorName":"string","dialingTime":"string","customerIntention":"string","inCall":"string","outCall":"string","archivesFlag":0,"belongInfo":"string","archivesStatus":"string"}]
     * teamPoolList : [{"phoneCustomerId":"string","sellCustomArchivesId":"string","customerName":"string","customerTel":"string","customerGender":"string","operatorName":"string","dialingTime":"string","customerIntention":"string","inCall":"string","outCall":"string","archivesFlag":0,"belongInfo":"string","archivesStatus":"string"}]
     */

    public String timeShowStr;
    public int count;
    public List<CstomerPoolListBean> customerPoolList;
    public List<CstomerPoolListBean> teamPoolList;

    /**
     * Here phoneCustomerId is a String, while CallRecordBean.PhoneRecordsListBean holds an int
     * under the same name, so ids need conversion between them.
     */
    public static class CstomerPoolListBean {
        /**
         * phoneCustomerId : string
         * sellCustomArchivesId : string
         * customerName : string
         * customerTel : string
         * customerGender : string
         * operatorName : string
         * dialingTime : string
         * customerIntention : string
         * inCall : string
         * outCall : string
         * archivesFlag : 0
         * belongInfo : string
         * archivesStatus : string
         */

        public String phoneCustomerId;
        public String sellCustomArchivesId;
        public String customerName;
        public String customerTel;
        public String customerGender;
        public String operatorName;
        public String dialingTime;
        public String customerIntention;
        public String inCall;
        public String outCall;
        /**
         * Boxed Integer, so it stays null when the key is missing instead of defaulting to 0;
         * unboxing it then throws NullPointerException.
         */
        public Integer archivesFlag;
        public String belongInfo;
        public String archivesStatus;

        /**
         * Not among the payload keys above; starts false on every new row and lives only on the
         * object.
         */
        public boolean isChecked;
    }
}
