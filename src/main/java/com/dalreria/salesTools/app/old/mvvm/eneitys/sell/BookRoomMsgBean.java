package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class BookRoomMsgBean {

    /**
     * annotation : 系统通知
     * number : 3
     * titleContent : 预约到访
     */

    public String annotation;
    /**
     * number is an Integer, so it may be null; the sample gives 3. It is held apart from
     * bookRoomMsgList and is never computed from its size.
     */
    public Integer number;
    public String titleContent;
    public List<BookRoomMsgList> bookRoomMsgList;

    public static class BookRoomMsgList {

        /**
         * All ids and phone numbers are Strings, kept as received.
         */
        public String buildingChannelCustomerId;//楼盘渠道客户ID
        public String brokerTel;//全民经纪人电话
        public String orderCustomRecordId;//预约客户记录id
        public String customerName;//客户名称
        public String customerTel;//客户电话
        public String time;//消息时间
        public String brokername;//全民经纪人名字
        public String operatorName;//操作人名字
        public String recordWebUrl;//跳转预约记录页面地址
        public String remind;//提醒
    }
}
