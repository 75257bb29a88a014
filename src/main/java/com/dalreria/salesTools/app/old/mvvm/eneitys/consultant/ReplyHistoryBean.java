/*
 * Serializable twin of ReplyHistory whose nested ReplyDetailBean is Serializable too, so an
 * instance can go through Java serialization together with its reply. The two classes share no
 * supertype, so moving data between them means copying field by field.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class ReplyHistoryBean implements Serializable {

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
     * Null until assigned, as there is no initializer; check it before reading reply fields.
     */
    public ReplyDetailBean replyDetail;

    public ReplyHistoryBean() {
    }

    public static class ReplyDetailBean implements Serializable {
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
