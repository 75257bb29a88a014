/*
 * Carries a notice count and the notice rows, each with customer name, phone, order type, time and
 * a message count; noticeTotal is not tied to the list size here.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class DealnoticeBean {

    public int noticeTotal;
    public List<NoticeListBean> noticeList;



    public static class NoticeListBean {

        public int messageNum;
        public String customName;
        public int adviseId;
        public String customTel;
        public String orderType;
        public String orderTime;
        
    }
}
