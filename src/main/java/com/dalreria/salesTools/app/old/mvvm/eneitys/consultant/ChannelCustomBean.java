/*
 * Holds a customer count and a list of CustomListBean rows. Each row combines customer and broker
 * contacts with status and channel codes and their display strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class ChannelCustomBean {

    public int customCount;
    public List<CustomListBean> customList;

    public static class CustomListBean {

        public String headimgUrl;
        public String customMobile;
        public String brokerName;
        public String customName;
        public String brokerMobile;
        public String currentStatusStr;
        public String channelTypeStr;
        /**
         * currentStatus and channelType are raw codes stored next to currentStatusStr and
         * channelTypeStr text; no code here links each pair.
         */
        public int currentStatus;
        public String recordRemark;
        public String visitTime;
        public int tempCustomArchivesId;
        public int isRelation;
        public String visitAuditStatus;
        public String brokerCompanyName;
        public int channelType;
        public String recordTime;
    }
}
