/*
 * One building project with the operator's role in it and a default flag.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

public class Buildinglist{
    public String operatorRole;
    public String buildingProjectName;
    public Integer buildingProjectId;
    public boolean isDefault;
}
