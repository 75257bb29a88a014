package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * isAlert - 是否需要提醒  1-是 0-否
 * title - 提醒标题
 * msg - 提醒消息
 * button - 按钮文字
 */
public class CheckProtextwxBean {

    /**
     * 1 means alert; an unset value reads 0, meaning no alert.
     */
    public int isAlert;
    public String title;
    public String msg;
    public String button;
}
