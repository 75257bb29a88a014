/*
 * Holds a prompt text, two int totals, a period label and a list of ShopListBean members; the list
 * stays null until assigned.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class ReceiveVisitorsBean {


    /**
     * prompt : 共6人接待未录入档案。
     * buildBookAllTotal : 5
     * buildBookNoFileTotal : 5
     * timeShowStr : 9月
     */

    public String prompt;
    public int buildBookAllTotal;
    public int buildBookNoFileTotal;
    public String timeShowStr;
     public List<ShopListBean> memberList;

}
