/*
 * Holds the yearly performance summary: subscription amount, completion rate, and planned and
 * actual signing; the plan is kept both as BigDecimal and as text.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.math.BigDecimal;

public class PerformanceYearDataBean {
    /**交认购金额**/
    public String subscriptionAmount;

    /**年完成率**/
    public String percent;
    /**
     * 年计划签约
     */
    public BigDecimal planMoney;
    /**
     * 年计划签约
     */
    public String planMoneyStr;
    /**
     * 年实际签约（年累计签约）
     */
    public String actualMoneyStr;
}
