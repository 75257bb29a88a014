/*
 * Holds planSignDate and planSignMoney as public Strings, with no methods or checks.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class PlanSignList {
    public String planSignDate;
    public String planSignMoney;
}
