/*
 * Holds one pushed notice: red point flag, timestamp, title, content and image as strings,
 * identified by jpushId.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class JuniorSecretaryBean {

    // 申办端（（1：有战报，2：无战报）
    public String havaRedPoint;

    // 经纪时间戳
    public String time;

    // 标题
    public String title;

    // 推送内容
    public String content;

    // 图片
    public String image;

    public String jpushId;
}
