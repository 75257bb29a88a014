/*
 * Serializable summary of message categories, each a MessageBean holding a number and a content
 * text, plus an adviser flag string.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class MsgDataWrap implements Serializable {

    /**
     * None of these category fields is initialized here, so any may be null and must be checked
     * before reading its number.
     */
    public MessageBean lostCustom;
    public MessageBean newGuest;
    public MessageBean managerComment;
    public MessageBean customerComment;
    public MessageBean overdueContract;
    public MessageBean bookingRoomRemind;//预约等通知
    public MessageBean ownRemind;//个人中心通知
    public MessageBean phoneCallRemind;  // 电话外呼提醒（给管家）
    public MessageBean adviseRemind;    //    签约跟进提醒（给渠道）
    public MessageBean onlineTradeRemind; //    认购跟进提醒（给渠道管家）
    public MessageBean secretary; // 启明号消息
    public String adviserFlag;

    /**
     * Shared by every category above: number is an int that reads 0 when unset, content a string
     * that stays null.
     */
    public static class MessageBean {

        public int number;
        public String content;
    }
}
