/*
 * Holds one point of a conversion-rate line chart: a time label plus two rates,
 * visit-to-subscription and visit-to-deal. All three are kept as strings with plain getters and
 * setters, with no parsing or null handling.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 *
 * 转化率折线图
 */
public class ConversionEfficiencyDetailBean {

    private String archivesToSub; //到访转认购
    private String time;//时间
    private String archivesToCon;//到访转成交

    public String getArchivesToSub() {
        return archivesToSub;
    }

    public void setArchivesToSub(String archivesToSub) {
        this.archivesToSub = archivesToSub;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getArchivesToCon() {
        return archivesToCon;
    }

    public void setArchivesToCon(String archivesToCon) {
        this.archivesToCon = archivesToCon;
    }
}
