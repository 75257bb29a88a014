/*
 * Getter and setter wrapper for one reminder row. It overlaps RedmindDetailBean but has headImgUrl
 * and a display time in place of warnTime and the archive id.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class RemindItemBean {


    /**
     * buildingProjectName : 上房1期
     * warnContent : 却登记表
     * time : 3小时前
     */
    private String buildingProjectName;
    private String warnContent;
    /**
     * A long, as in RedmindDetailBean, so leading zeros are lost and an unset value reads as 0.
     */
    private long customMobile;
    /**
     * Holds display text as shown in the sample, not a timestamp, and is returned unchanged.
     */
    private String time;
    private String headImgUrl;
    private String customName;
    /**
     * Int id that reads 0 until setInfoId is called.
     */
    private int infoId;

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


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCustomMobile() {
        return customMobile;
    }

    public void setCustomMobile(long customMobile) {
        this.customMobile = customMobile;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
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
