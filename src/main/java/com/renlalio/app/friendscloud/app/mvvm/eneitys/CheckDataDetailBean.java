/*
 * Durations for one time point, all held as strings and set once through the constructor.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class CheckDataDetailBean {

    public String time;
    /**
     * 	到访带看时长
     */
    public String callVisitCount;
    /**
     * 	到访带看扩展时长
     */
    public String callVisitEXtCount;
    /**
     * 	验真时长
     */
    public String phoneCheckCount;
    /**
     * 	建档时长
     */
    public String customArchivesCount;

    /**
     * Arguments follow the field order. All five are strings, so a swapped pair still compiles and
     * is stored under the wrong name.
     */
    public CheckDataDetailBean(String time, String callVisitCount, String callVisitEXtCount, String phoneCheckCount, String customArchivesCount) {
        this.time = time;
        this.callVisitCount = callVisitCount;
        this.callVisitEXtCount = callVisitEXtCount;
        this.phoneCheckCount = phoneCheckCount;
        this.customArchivesCount = customArchivesCount;
    }
}
