package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * 消息详情: a secretary message with its title and HTML content (the time comes from the sales
 * message detail).
 */
public class MessageDetailBean extends com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MessageDetailBean {
    public String title;
    public String content;
}
