/*
 * Holds one message entry with a title, text, icon, time, red point flag and key.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

public class MessageBean implements Serializable {

    public String title;
    public String msgInfo;
    public String icon;
    public String time;
    //1:有红点, 2无红点
    public int haveRedPoint;
    public String messageKey;
    /**
     * Declared final but not static, so it can only be read through an instance.
     */
    public final String MESSAGE_TYPE_CASE_DATA = "caseCourtData";
}
