/*
 * Holds one month of performance: actual and planned signing amounts as display text, the plan
 * detail, and the monthly completion rate.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class PerformanceCompletionItemBean {
    // 实际签约金额
    public String actualMoneyStr;
    // 计划签约金额
    public String planSignMoneyStr;

    /**计划签约金额详情**/
    public String planSignDetail;

    /**月完成率**/
    public String monthPercent;
}
