/*
 * Serializable flat record of one member comment: nickname, avatar, content, picture, time and
 * visit type strings, with an int comment id.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class ClientQuestionBean  implements Serializable {

    public String memberNickname;
    public int memberBuildingCommentId;
    public String memberHeadimg;
    public String commentContent;
    public String createTime;
    public String visitTypeStatus;
    public String visitType;
    public String commentPic;
}
