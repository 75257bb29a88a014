package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * 描述：其它消息的数据类
 */

public class OtherMessageBean {

    /**
     * 消息ID
     */
    public String jpushId;

    /**
     * jpushTime : 1501210064100
     * jpushMsgContent : 收到一条消息
     * jpushType : 0
     * havaRedPoint : 0
     */

    // 经纪时间戳
    public String time;

    // 推送内容
    public String jpushMsgContent;

    // 推送类型
    public String jpushType;

    // 有没有红点 0 表示没有，1表示有
    public String havaRedPoint;

}
