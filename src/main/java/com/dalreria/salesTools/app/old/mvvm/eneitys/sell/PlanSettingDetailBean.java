/*
 * Holds a one-year summary and a list of per-month plan and contract amounts. Every field is a
 * public String, so callers set or read them directly and must parse any number they need; the
 * sample pairs a bare 123 with a suffixed 123万.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class PlanSettingDetailBean {

    public YearDataBean yearData;
    /**
     * Both fields stay null until something sets them, and nothing here creates an empty list.
     */
    public List<MonthDataBean> monthData;

    public static class YearDataBean {
        /**
         * finshRate : 123
         * planContractMoney : 123
         * planContractMoneyStr : 123万
         * totalContractMoney : 123
         * totalContractMoneyStr : 456万
         */

        public String finshRate;
        public String planContractMoney;
        public String planContractMoneyStr;
        public String totalContractMoney;
        public String totalContractMoneyStr;
    }

    public static class MonthDataBean {
        /**
         * finshRate : 123
         * planContractMoney : 123
         * planContractMoneyStr : 456万
         * title : 2018/01
         * totalContractMoney : 123
         * totalContractMoneyStr : 456万
         */

        public String finshRate;
        public String planContractMoney;
        public String planContractMoneyStr;
        public String title;
        public String totalContractMoney;
        public String totalContractMoneyStr;
    }
}
