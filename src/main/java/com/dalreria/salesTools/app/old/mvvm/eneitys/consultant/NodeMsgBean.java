/*
 * Holds one message as two strings, its text content and its time.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

/**
 * @ Content 消息内容 "我很想去!"
 */
public class NodeMsgBean {
    public String content;
    public String time;

}
