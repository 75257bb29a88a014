/*
 * Holds a total count as a string and a list of DataInfoBean channel records with customer and
 * broker contacts and ids.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class ChannelRelationBean {

    public String total;
    public List<DataInfoBean> dataInfo;

    public static class DataInfoBean {

        public String recordChannelStr;
        public String recordRemark;
        public String recordTime;
        public String sellTempCustomArchivesId;
        public String customTel;
        public String customName;
        /**
         * orderCustomRecordId is an Integer and may be null, while tempArchivesFlag is an int that
         * reads 0 when unset.
         */
        public Integer orderCustomRecordId;
        public int tempArchivesFlag;
        public String brokerName;
        public String brokerCompanyName;
        public String brokerTel;
        public String recordChannel;
    }
}
