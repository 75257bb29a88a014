/*
 * Plain record of a member comment with its author details, visit type and a nested reply;
 * visitType is a String while memberBuildingCommentId is an int. It mirrors ReplyHistoryBean field
 * for field, but neither this class nor its nested type is Serializable.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class ReplyHistory {

    /**
     * commentContent : 还冲挂号费
     * createTime : 2019-09-17 11:08:41
     * memberBuildingCommentId : 1
     * visitType : 1
     * visitTypeStatus : 到访
     * replyDetail : {"answerTime":"2019-09-17 12:08:41","answerContent":"你看见了","memberBuildingCommentAnswerId":6}
     */

    public String commentContent;
    public String createTime;
    public String commentPic;
    public String memberNickname;
    public int memberBuildingCommentId;
    public String memberHeadimg;
    public String visitType;
    public String visitTypeStatus;
    /**
     * Stays null until assigned, so check it before reading answerTime or answerContent.
     */
    public ReplyDetailBean replyDetail;

    public ReplyHistory( ) {
    }

    public static class ReplyDetailBean {
        /**
         * answerTime : 2019-09-17 12:08:41
         * answerContent : 你看见了
         * memberBuildingCommentAnswerId : 6
         */

        public String answerTime;
        public String answerContent;
        public int memberBuildingCommentAnswerId;

    }
}
