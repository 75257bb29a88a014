/*
 * Same fields as BuildingSelectedBean, all filled through one constructor.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

public class BuildingSelectedBeanHelper implements Serializable {
    /**
     * buildingProjectId : 188
     * buildingProjectName : string
     * msgNum : 0
     */

    public int buildingProjectId;
    public String buildingProjectName;
    public int isChecked;
    public int msgNum;
    public String buildingProjectImg;

    /**
     * Parameters run name, isChecked, id, msgNum, image, which is not the field order. isChecked,
     * id and msgNum are all ints, so a swap still compiles and stores wrong values; passing (name,
     * 188, 0, …) makes 188 the isChecked flag.
     */
    public BuildingSelectedBeanHelper(String buildingProjectName, int isChecked, int buildingProjectId, int msgNum,
                                      String buildingProjectImg) {
        this.buildingProjectName = buildingProjectName;
        this.isChecked = isChecked;
        this.buildingProjectId = buildingProjectId;
        this.msgNum = msgNum;
        this.buildingProjectImg = buildingProjectImg;
    }


}
