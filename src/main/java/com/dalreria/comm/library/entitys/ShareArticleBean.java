/*
 * Pairs an article id with an integer share type, both given at construction.
 */
package com.dalreria.comm.library.entitys;

public class ShareArticleBean {

    public String articleInfoId;
    public int shareType;

    public ShareArticleBean(String articleInfoId, int shareType) {
        this.articleInfoId = articleInfoId;
        this.shareType = shareType;
    }

}
