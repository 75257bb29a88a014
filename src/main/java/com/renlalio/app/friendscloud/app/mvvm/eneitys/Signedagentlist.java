/*
 * Holds a list of ListMainItem rows, a time display string and a plan-versus-actual summary.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.math.BigDecimal;
import java.util.List;

public class Signedagentlist {

    /**
     * timeShowStr : 2013-01-01
     * planSignRate : {"planMoneyStr":"50.00","planMoney":50,"actualMoneyStr":"30","actualMoney":30,"percent":"60%"}
     */

    public List<ListMainItem> agentList;
    public String timeShowStr;
    public PlanSignRateBean planSignRate;


    public class PlanSignRateBean {
        /**
         * planMoneyStr : 50.00
         * planMoney : 50
         * actualMoneyStr : 30
         * actualMoney : 30
         * percent : 60%
         */

        public String planMoneyStr;
        /**
         * Amounts use BigDecimal alongside their display Strings; percent is stored as given and
         * is not computed here from the two amounts.
         */
        public BigDecimal planMoney;
        public String actualMoneyStr;
        public BigDecimal actualMoney;
        public String percent;
    }
}
