package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

/**
 * Order detail in which every value, amounts included, is a String, so parse before any
 * arithmetic.
 */
public class DetailInfoBean {

    public String handTime;
    public String signType;
    /**
     * preHandTime:预订交易时间
     * houseArea : string
     * bookNum : string
     * signAmount : string
     * signTime : string
     * subTime : string
     * bookTime : string
     * roomNum : string
     * houseType : string
     * payWay : string
     * signTotalAmount : string
     * loanAmount : string
     * bookAmount : string
     * discount : string
     * signCode : string
     * loanBank : string
     * orderAmount : string
     * signFormat : string
     * orderTotalAmount : string
     * operatorName : string
     * preSignTime:预订签约时间
     */

    public String houseArea;
    public String bookNum;
    public String signAmount;
    public String signTime;
    public String subTime;
    public String bookTime;
    public String roomNum;
    public String houseType;
    public String payWay;
    public String signTotalAmount;
    public String loanAmount;
    public String bookAmount;
    public String discount;
    public String signCode;
    public String loanBank;
    public String orderAmount;
    public String signFormat;
    public String orderTotalAmount;
    public String operatorName;
    public String preHandTime;
    public String preSignTime;

}
