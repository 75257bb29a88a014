/*
 * Holds share and archive counts as strings, even where the sample shows numbers, plus a prompt
 * and two ShopListBean lists, buildBookAllList and buildBookNoFileList, both null until assigned.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

/**
 * 分配档案/分享客户实体
 **/
public class ShareCustomBean {

    /**
     * buildBookShare : 3
     * buildBookNoFileTotal : 1
     * buildBookCardShare : 4
     * shareArticleCount : 3
     * buildBookAllTotal : 2
     * prompt : 共1个名片卡未分配档案,最后 一条接待日期4/12
     */

    public String buildBookShare;
    public String buildBookNoFileTotal;
    public String buildBookCardShare;
    public String shareArticleCount;
    public String buildBookAllTotal;
    public String prompt;
    public List<ShopListBean> buildBookAllList;
    public List<ShopListBean> buildBookNoFileList;

}
