/*
 * Holds the count of overdue archives and the time label it applies to.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class OverDueCountBean {
    public String timeShowStr;

    public int overdueArchivesCount;
}
