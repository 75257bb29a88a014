/*
 * Wraps a title, a count and a list of BookRoomMsgList entries. Each entry is a flat record of
 * time, reminder text, record ids and broker and customer contact strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class BookRoomMsgListBean {

    public String titleContent;
    public Integer number;
    public List<BookRoomMsgList> bookRoomMsgList;

    public static class BookRoomMsgList {

        public String time;
        public String remind;
        public Integer buildingChannelCustomerId;
        public Integer tempCustomArchivesId;
        public String orderCustomRecordId;
        public String brokerName;
        public String brokertel;
        public String customerName;
        public String customerTel;
    }
}
