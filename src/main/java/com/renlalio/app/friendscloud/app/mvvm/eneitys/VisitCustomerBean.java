/*
 * Holds a visitor list response: total as a string and customer rows with contact details, state,
 * follow-up text and visit times.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class VisitCustomerBean {

    public String total;

    public List<ListBean> list;

    public static class ListBean {
        public String headImg;
        public String createTime;
        public String followInfo;
        public String lastVisitTime;
        public String customerState;
        public String customerPhone;
        public String customerName;
        /**
         * Selection flag stored as an int here, unlike the boolean used by the reception rows.
         */
        public int isCheck;
    }
}
