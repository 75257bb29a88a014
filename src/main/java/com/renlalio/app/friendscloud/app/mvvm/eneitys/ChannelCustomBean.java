/*
 * Holds one page of channel-registered customer records. total is an overall count, and dataInfo
 * holds the rows carrying customer, broker, record channel and archive fields.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class ChannelCustomBean {

    public int total;
    public List<CustomListBean> dataInfo;

    public static class CustomListBean {

        public String customName;
        public String customTel;
        public Integer orderCustomRecordId;
        public String recordTime;
        public String brokerName;
        public String brokerTel;
        public String brokerCompanyName;
        /**
         * recordChannel is the numeric form, and recordChannelStr carries the text shown alongside
         * it.
         */
        public int recordChannel;
        public String recordChannelStr;

        public String recordRemark;
        public int sellTempCustomArchivesId;
        public int tempArchivesFlag;
    }
}
