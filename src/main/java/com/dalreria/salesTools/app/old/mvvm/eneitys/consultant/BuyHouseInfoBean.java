/*
 * Holds one trade's order and label status codes with a list of DetailListBean steps. Each step is
 * a code, its type text, a time and a number string.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class BuyHouseInfoBean {

    public int myTradeId;
    public int orderStatus;
    public int isVisible;
    public String infoLabelStatusStr;
    public int infoLabelStatus;
    public int infoLabel;
    public List<DetailListBean> detailList;

    public static class DetailListBean {

        public int code;
        public String codeType;
        public String time;
        public String number;
    }
}
