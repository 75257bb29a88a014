/*
 * Serializable reminder entry: customer name, mobile and head image, a time, the warning text, an
 * info id and a project name.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class MsgRemindBean implements Serializable {

    public String customName;
    public String customMobile;
    public String headImgUrl;
    public String time;
    public String warnContent;
    public int infoId;
    public String buildingProjectName;

}
