/*
 * One row of public Strings whose names include the sample column keys location and number, plus
 * an int currentBuildingFlag that reads 0 when unset.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class Sortbuildinglist {

    public String buildingProjectName;
    public String location;
    public String number;
    public String house;
    public String progress;
    public String info;
    public String dynamic;
    public String priseUpdate;
    public String day;
    public String value;
    public String skyLook;
    public String picture;
    public int currentBuildingFlag;

}
