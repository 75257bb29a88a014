/*
 * One building project in a selection list: id, name, image, message count and an int isChecked
 * flag rather than a boolean. The sample comment covers only three of the five fields.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

public class BuildingSelectedBean implements Serializable {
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

}
