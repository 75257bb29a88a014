package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

public class OrderBean {

    /**
     * seller : string
     * orderTypeStr : string
     * roomCode : string
     * isRemind : 0
     * myTradeId : 0
     * remind : string
     * isRed : 0
     * customerInfo : string
     * orderType : 0
     */

    public String seller;
    public String orderTypeStr;
    public String roomCode;
    /**
     * All numeric fields here are boxed Integers and can be null, so unbox only after a null
     * check.
     */
    public Integer isRemind;
    public Integer myTradeId;
    public String remind;
    public Integer isRed;
    public String customerInfo;
    public Integer orderType;


}
