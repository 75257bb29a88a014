/*
 * Sales plan settings: a yearly target, a unit label and monthly targets, each amount kept both as
 * raw text and as display text.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class PlanSettingBean {


    /**
     * yearData : {"planSignMoney":"10000000.00","planSignMoneyStr":"1000万","planSignYear":"2021"}
     * unitName : 金额单位：万元
     * monthData : [{"planSignDetail":"10.00","planSignDate":"3月","planSignMoney":"100 00.00","planSignMoneyStr":"10","planSignYear":2021}]
     */
    public YearDataBean yearData;
    public String unitName;
    public List<MonthDataBean> monthData;

    /**
     * In the sample, planSignMoney 10000000.00 is shown as planSignMoneyStr 1000万, the amount in
     * units of ten thousand.
     */
    public static class YearDataBean {

        public String planSignMoney;
        public String planSignMoneyStr;
        public String planSignYear;
    }

    public static class MonthDataBean {
        /**
         * planSignDetail : 10.00
         * planSignDate : 3月
         * planSignMoney : 10000.00
         * planSignMoneyStr : 10
         * planSignYear : 2021
         */
        public String planSignDetail;
        public String planSignDate;
        public String planSignMoney;
        public String planSignMoneyStr;
        /**
         * planSignYear is an int here but a String in YearDataBean.
         */
        public int planSignYear;
    }
}
