/*
 * Serializable wrapper pairing a comment count with a list of CdtCommentListBean archive rows. The
 * nested class is also Serializable, so the list can be written along with it.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.List;

public class CommentAlertWrap implements Serializable {

    public int cdtCommentCount;
    public List<CdtCommentListBean> cdtCommentList;

    public static class CdtCommentListBean implements Serializable {

        public String archivesGroup;
        public String archivesIntelligentClassification;
        public String dealPrediction;
        /**
         * dealStatus is the raw code and dealStatusStr its text; the two are set separately.
         */
        public int dealStatus;
        public String distributionTime;
        public String headImgurl;
        public int isCheckTrue;
        public int myDealStatusType;
        public String realName;
        public int sellCustomArchivesId;
        public String tel;
        public String dealStatusStr;
    }
}
