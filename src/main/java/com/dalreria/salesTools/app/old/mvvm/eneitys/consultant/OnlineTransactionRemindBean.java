/*
 * Holds a notice total and a list of notice rows. Unlike several neighbouring beans, neither this
 * class nor its row type implements Serializable.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

/**
 * @Describe 线上交易提醒
 **/

public class OnlineTransactionRemindBean {


    /**
     * noticeTotal : 1
     */

    public int noticeTotal;
    public List<NoticeListBean> noticeList;



    /**
     * Amounts such as priceTotal and earnestMoney are strings that carry label text in the sample,
     * so they are not numbers here, while orderType and orderStatus are ints.
     */
    public static class NoticeListBean {
        /**
         * priceTotal : ANT宫苞7139.00元
         * roomName : 测试城市ANT2期6号楼102室
         * earnestMoney : 诚意金0.01元
         * orderStatusStr : 待交全款
         * orderType : 2
         * orderStatus : 2
         * time : 2018-10-26 15:08
         */

        public String customName;
        public String priceTotal;
        public String roomName;
        public String earnestMoney;
        public String orderStatusStr;
        public int orderType;
        public String customTel;
        public int orderStatus;
        public String time;

    }
}
