/*
 * Holds the single URL used as the jump target of a message.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * 描述：消息跳转路径
 */

public class JumpingUrlBean {

    public String httpUrl;

}
