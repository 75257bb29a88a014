/*
 * Serializable container of an int count, a title and a list of per-archive rows. The rows have
 * the same fields as NotFinishFileBean's nested type but are a separate class, so the two lists
 * cannot share one element type.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.List;

/**
 * @Describe 没有及时跟进的档案
 */

public class NotFollowFileBean implements Serializable{


    /**
     * failedToTimelyCount : 0
     * titleContent : 任务档案跟进要求
     */

    public int failedToTimelyCount;
    public String titleContent;
    /**
     * Null until assigned, as there is no initializer.
     */
    public List<FailedToTimelyListBean> failedToTimelyList;


    public static class FailedToTimelyListBean implements Serializable {
        /**
         * sellCustomArchivesId : 6310
         * noUpdateDays : 3632天前
         * dealStatusStr : 无动态
         * dealStatus : 0
         * isCheckTrue : 1
         * archivesIntelligentClassification : A
         * archivesIntegrity : 90%
         * dealPrediction : 成交难
         */

        public int sellCustomArchivesId;
        public String realName;
        public String noUpdateDays;
        public String dealStatusStr;
        public int dealStatus;
        public int isCheckTrue;
        public String tel;
        public String archivesGroup;
        public String headImgUrl;
        public String archivesIntelligentClassification;
        public String archiveOperator;
        public String archivesIntegrity;
        public String openId;
        public String dealPrediction;

        /**
         * Not among the sample keys; local selection flag that reads false until set.
         */
        public boolean isChecked;
    }
}
