/*
 * Serializable push message detail: title, content, time string and detail id.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class MessageDetailBean implements Serializable {

    public String jpushMsgContent;
    public String jpushTitle;
    public String time;
    public int jpushDetilId;

}
