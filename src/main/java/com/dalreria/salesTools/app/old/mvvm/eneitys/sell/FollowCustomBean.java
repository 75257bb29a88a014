/*
 * Circulation history: circulationCount is an int kept apart from circulationList, whose entries
 * each hold date, remark and content text.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class FollowCustomBean {


    public int circulationCount;
    public String msg;
    public List<circulationListBean> circulationList;

    public static class circulationListBean {
        public String dateTime;
        public String remark;
        public String content;
    }
}
