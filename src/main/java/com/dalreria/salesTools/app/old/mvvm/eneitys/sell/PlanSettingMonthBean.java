/*
 * Holds one month's plan date, amount and detail as Strings, set by a constructor that takes them
 * in date, value, description order.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

public class PlanSettingMonthBean {


    public String planSignMoney;
    public String planSignDate;
    public String planSignDetail;


    public PlanSettingMonthBean(String date, String values, String desc) {
        this.planSignDate = date;
        this.planSignMoney = values;
        this.planSignDetail = desc;

    }
}
