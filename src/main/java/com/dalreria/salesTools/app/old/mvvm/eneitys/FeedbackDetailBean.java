/*
 * Detail of one feedback item: the original question in seekInfo, the list of replies and a list
 * of image strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import java.util.List;

public class FeedbackDetailBean {

    public SeekInfoBean seekInfo;
    public List<AnswerListBean> answerList;
    public List<String> imgList;

    /**
     * Holds the same question fields as FeedbackOldBean, without seekAnswer.
     */
    public static class SeekInfoBean {
        public int memberSeekId;
        public String createTime;
        public String buildingProjectName;
        public String seekType;
        public String seekContent;
    }

    public static class AnswerListBean {
        public String answerContent;
        public String answerTime;
        public int isBrowse;
        public int memberSeekAnswerId;
    }
}
