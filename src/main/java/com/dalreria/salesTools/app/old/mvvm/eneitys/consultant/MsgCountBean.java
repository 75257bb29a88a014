/*
 * Three int counters: general messages, IM messages and notices.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class MsgCountBean {

    public int msgCount;
    public int imCount;
    public int noticeCount;


}
