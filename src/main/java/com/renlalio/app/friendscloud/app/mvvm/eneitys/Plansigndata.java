/*
 * Plain data for one yearly entry and a month-by-month list, with unitName as a shared label. All
 * fields are public and set directly, and there are no methods.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class Plansigndata {

    /**
     * yearData : {"planSignYear":2013,"planSignMoney":"50.00","planSignMoneyStr":"50.00万"}
     * monthData : [{"planSignDate":"2月份","planSignYear":2012,"planSignMoney":"50000.00","planSignMoneyStr":"5万","planSignDetail":"good01"}]
     * unitName : 金额(万元)
     */

    public YearDataBean yearData;
    public String unitName;
    public List<MonthDataBean> monthData;

    /**
     * Non-static inner class, so each instance needs an enclosing Plansigndata; the year is an int
     * while both money values stay as Strings.
     */
    public class YearDataBean {
        /**
         * planSignYear : 2013
         * planSignMoney : 50.00
         * planSignMoneyStr : 50.00万
         */

        public int planSignYear;
        public String planSignMoney;
        public String planSignMoneyStr;
    }

    public class MonthDataBean {
        /**
         * planSignDate : 2月份
         * planSignYear : 2012
         * planSignMoney : 50000.00
         * planSignMoneyStr : 5万
         * planSignDetail : good01
         */

        public String planSignDate;
        /**
         * planSignYear is a primitive int, so an absent value reads as 0 rather than null.
         */
        public int planSignYear;
        public String planSignMoney;
        public String planSignMoneyStr;
        public String planSignDetail;
    }
}
