package com.dalreria.app.login.mvvm.eneitys;

/**
 * @des意见反馈详情列表
 */
public class AnswerListBean {

    /**
     * memberSeekAnswerId : 1
     * answerContent	说明
     * answerTime	时间
     * isBrowse	是否已经浏览 0未浏览 1已经浏览
     *
     */

    public int memberSeekAnswerId;
    public String answerContent;
    public String answerTime;
    /**
     * 0 means not viewed, 1 viewed; an absent value stays 0.
     */
    public int isBrowse;
}
