/*
 * Holds one feedback item's detail: the original submission, its replies and its image addresses.
 */
package com.dalreria.app.login.mvvm.eneitys;

import java.util.List;

public class FeedbackDetailBean {

    /**
     * answerList : [{"memberSeekAnswerId":1,"answerContent":"说明","answerTime":"时间","isBrowse":"是否已经浏览 0未浏览 1已经浏览"}]
     * imgList :
     * seekInfo :
     */

    public FeedbackOldBean seekInfo;
    public List<AnswerListBean> answerList;
    public List<String> imgList;
}
