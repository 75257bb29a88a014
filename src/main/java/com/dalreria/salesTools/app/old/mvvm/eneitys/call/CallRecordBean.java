/*
 * Holds one response of call records: a display string for the time range, a count, and two lists
 * of PhoneRecordsListBean rows whose fields match the keys in the sample payload below. Both lists
 * share one row type, so code that reads one kind of row can read from either list.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.call;

import java.util.List;

public class CallRecordBean {

    /**
     * timeShowStr : string
     * count : 0
     * phoneRecordsList : [{"phoneCustomerId":0,"customerTel":"string","customerName":"string","redPoint":0,"operatorName":"string","dialingTime":"string","dialingStatus":"string","dialingDuration":"string","customerType":"string","dialingType":"string","phoneName":"string"}]
     * dialingList : [{"phoneCustomerId":0,"customerTel":"string","customerName":"string","redPoint":0,"operatorName":"string","dialingTime":"string","dialingStatus":"string","dialingDuration":"string","customerType":"string","dialingType":"string","phoneName":"string"}]
     */

    public String timeShowStr;
    public int count;
    public List<PhoneRecordsListBean> phoneRecordsList;
    /**
     * Same row type as phoneRecordsList; the sample payload gives both lists identical keys. Null
     * when the key is absent.
     */
    public List<PhoneRecordsListBean> dialingList;

    public static class PhoneRecordsListBean {
        /**
         * phoneCustomerId : 0
         * customerTel : string
         * customerName : string
         * redPoint : 0
         * operatorName : string
         * dialingTime : string
         * dialingStatus : string
         * dialingDuration : string
         * customerType : string
         * dialingType : string
         * phoneName : string
         */

        public int phoneCustomerId;
        public String customerTel;
        public String customerName;
        /**
         * An int, unlike most fields here, so a missing key leaves it at 0.
         */
        public int redPoint;
        public String operatorName;
        public String dialingTime;
        public String dialingStatus;
        public String dialingDuration;
        public String customerType;
        public String dialingType;
        public String phoneName;
    }
}
