/*
 * Serializable message category row: name, count, description, category number, time and icon.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class MsgSellBean implements Serializable {

    public String msgName;
    public int msgCount;
    public String msgDescript;
    public int msgCategory;
    public String time;
    public String msgIcon;


}
