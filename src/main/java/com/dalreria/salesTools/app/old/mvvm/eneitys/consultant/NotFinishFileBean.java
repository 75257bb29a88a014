/*
 * Serializable container that pairs an int count and a title text with a list of per-archive rows.
 * The nested row type is Serializable too, so the whole object, rows included, can go through Java
 * serialization together.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.List;

public class NotFinishFileBean implements Serializable{


    /**
     * notPerfectAdviserCount : 0
     * titleContent : 任务档案跟进要求
     */

    public int notPerfectAdviserCount;
    public String titleContent;
    /**
     * Left null unless assigned, since there is no initializer, unlike customList in
     * PendingFollowFileWrap.
     */
    public List<NotPerfectAdviserListBean> notPerfectAdviserList;



    /**
     * Each row keeps ready-made display strings such as noUpdateDays and dealStatusStr beside
     * numeric codes such as dealStatus and isCheckTrue.
     */
    public static class NotPerfectAdviserListBean implements Serializable {
        /**
         * sellCustomArchivesId : 6351
         * noUpdateDays : 诚意金冻结中(逾期24天)
         * dealStatusStr : 诚意金冻结中(逾期24天)
         * dealStatus : 2
         * isCheckTrue : 1
         * archivesIntelligentClassification : A
         * archivesIntegrity : 98%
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
         * isChecked is not among the sample keys above; it is local selection state and reads
         * false until set.
         */
        public boolean isChecked;
    }
}
