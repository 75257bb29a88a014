/*
 * Holds a page of the customer pool: the total count, the rows and a time-range caption.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

/**
 * 客户池列表
 */
public class CustomerPoolBean {

    /**
     * total : 1
     */

    public int total;
    public List<ListBean> list;
    public String timeShowStr;

    public static class ListBean{
        /**
         * receiveCallCount : 0
         * sendCallCount : 1
         * customGroup :
         * lastCallTime : 2021-03-08 09:29
         * archiveState : 无
         * customSex 1 男 2女
         */

        public String customName;
        public String customTel;
        public String phoneCustomInfoId;
        public int receiveCallCount;
        public int sendCallCount;
        public String customGroup;
        public String lastCallTime;
        public String operatorName;
        public String belongInfo;
        public String archiveState;
        /**
         * Kept as a string; the note above gives 1 for male and 2 for female, so compare against
         * "1" and "2" rather than against ints.
         */
        public String customSex;
        /**
         * Not part of the response; it defaults to false and lives on the row itself, so rows
         * rebuilt from a new response start unchecked.
         */
        public boolean isChecked;

    }
}
