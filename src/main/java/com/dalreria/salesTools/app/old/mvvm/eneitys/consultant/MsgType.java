/*
 * Lists message types; TEXT is its only constant.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public enum MsgType {
    TEXT, //文本消息
}
