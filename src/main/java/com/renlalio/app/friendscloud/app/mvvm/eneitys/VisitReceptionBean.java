/*
 * One reception row: customer contact details, visit count, follow-up and visit times, deal status
 * code with its text, and a boolean selection flag.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class VisitReceptionBean {

    public String customerName;
    public String customerPhone;
    public int visitCount;
    public String createTime;
    public String followInfo;
    public String lastVisitTime;
    public String headImg;
    public String customerState;
    public int dealStatus;
    public String dealStatusStr;
    public boolean isCheck;
}
