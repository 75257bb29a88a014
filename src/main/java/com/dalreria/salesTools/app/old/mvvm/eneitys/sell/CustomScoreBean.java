/*
 * Customers awaiting attention with scores and deal state; waitingListCount is a separate int, not
 * derived from waitingList's size.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class CustomScoreBean {

    public int waitingListCount;
    public List<WaitingListBean> waitingList;

    public static class WaitingListBean {
        public String archivesIntelligentClassification;
        public String archivesIntegrity;
        public String noUpdateDays;
        public String archiveOperator;
        public String realName;
        /**
         * tel is a long, unlike the String phone fields elsewhere, so it holds digits only.
         */
        public long tel;
        public String score;
        public int isCheckTrue;
        public int sellCustomArchivesId;
        public String openId;
        public String headImgUrl;
        public String archivesGroup;
        public String dealPrediction;
        public int dealStatus;
        public String dealStatusStr;
    }
}
