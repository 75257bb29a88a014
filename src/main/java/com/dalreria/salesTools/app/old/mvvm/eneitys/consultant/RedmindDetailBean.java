/*
 * Wraps seven private fields for one warning entry (project name, warning text, customer mobile,
 * time, two ids and customer name) behind getters and setters. Each accessor only reads or writes
 * its own field, with no checks.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class RedmindDetailBean {

    private String buildingProjectName;
    private String warnContent;
    /**
     * A long, so a number with a leading zero or a plus sign cannot be kept as written, and an
     * unset value reads as 0.
     */
    private long customMobile;
    /**
     * Kept as a string, unlike the mobile number, and returned exactly as stored.
     */
    private String warnTime;
    /**
     * Both ids are ints and read as 0 when never set.
     */
    private int sellCustomArchivesId;
    private int infoId;
    private String customName;

    public String getBuildingProjectName() {
        return buildingProjectName;
    }

    public void setBuildingProjectName(String buildingProjectName) {
        this.buildingProjectName = buildingProjectName;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }


    public long getCustomMobile() {
        return customMobile;
    }

    public void setCustomMobile(long customMobile) {
        this.customMobile = customMobile;
    }



    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }


    public int getSellCustomArchivesId() {
        return sellCustomArchivesId;
    }

    public void setSellCustomArchivesId(int sellCustomArchivesId) {
        this.sellCustomArchivesId = sellCustomArchivesId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

}
