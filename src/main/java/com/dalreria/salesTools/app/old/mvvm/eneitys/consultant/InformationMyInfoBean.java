/*
 * Keeps an id code and the current building's id, name, channel id and channel name in private
 * fields behind plain getters and setters, with no checks or conversion.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class InformationMyInfoBean  {
    private String idCode;
//楼盘渠道ID
    private String MYBuildingChannelId;
//楼盘名称
    private String MYBuildingName;

    private String MYBuildingId;
//楼盘渠道名称
    private String MYBuildingChannelName;

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getMYBuildingChannelId() {
        return MYBuildingChannelId;
    }

    /**
     * The parameter name differs from the field, so the unqualified assignment reaches the field;
     * naming the parameter like the field would make it assign to itself and leave the field
     * unchanged.
     */
    public void setMYBuildingChannelId(String buildingChannelId) {
        MYBuildingChannelId = buildingChannelId;
    }

    public String getMYBuildingName() {
        return MYBuildingName;
    }

    /**
     * Same pattern as the other setters: the shorter parameter name is what lets the bare field
     * name refer to the field.
     */
    public void setMYBuildingName(String buildingName) {
        MYBuildingName = buildingName;
    }

    public String getMYBuildingId() {
        return MYBuildingId;
    }

    public void setMYBuildingId(String buildingId) {
        MYBuildingId = buildingId;
    }

    public String getMYBuildingChannelName() {
        return MYBuildingChannelName;
    }

    public void setMYBuildingChannelName(String buildingChannelName) {
        MYBuildingChannelName = buildingChannelName;
    }
}
