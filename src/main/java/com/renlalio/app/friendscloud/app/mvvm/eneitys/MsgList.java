/*
 * Pairs a message text with an integer archives flag.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class MsgList {
    public int archivesFlag;
    public String msg;
}
