package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

/**
 * If ordinal() or values() positions are stored anywhere, reordering breaks them; add new states
 * at the end.
 */
public enum MsgSendStatus {

    RECEIVE, //收到消息
    SENDING, //消息发送中
    SENT,    //消息发送成功
    FAILED,  //消息发送失败
;
}
