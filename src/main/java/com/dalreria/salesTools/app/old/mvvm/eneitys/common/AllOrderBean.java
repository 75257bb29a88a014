/*
 * Holds an order list response: hint text, a title, rows of OrderBean and a boxed count that stays
 * null when absent.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

import java.util.List;

public class AllOrderBean {

    /**
     * dataList : [{"customerInfo":"string","seller":"string","orderTypeStr":"string","roomCode":"string","isRemind":0,"myTradeId":0,"remind":"string","isRed":0,"orderType":0}]
     * count : 0
     * hintText : string
     * title : string
     */

    public String hintText;
    public String title;
    public List<OrderBean> dataList;

    public Integer count;
}
