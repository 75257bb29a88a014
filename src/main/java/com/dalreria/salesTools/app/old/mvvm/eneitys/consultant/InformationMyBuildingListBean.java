package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

/**
 * A building the adviser may belong to (platform/getmybuildinglist).
 */
public class InformationMyBuildingListBean {
    public String building_id;
    public String building_name;

    public String getBuilding_id() {
        return building_id;
    }

    public String getBuilding_name() {
        return building_name;
    }
}
