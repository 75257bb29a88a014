package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

/**
 * One timeline step. itemStatus and orderType are int and read 0 when unset.
 */
public class TimeLineBean {


    /**
     * itemStatus : 0
     * itemTime : string
     * orderType : 0
     * itemName : string
     */

    public int itemStatus;
    public String itemTime;
    public int orderType;
    public String itemName;
}
