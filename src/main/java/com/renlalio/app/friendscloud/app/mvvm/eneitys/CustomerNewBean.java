/*
 * Holds two lists of recommended customers, a sell list and a manage list. Each list has its own
 * count field, and both lists use the same row type.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

/**
 * 新建客户推荐时接口
 *
 */
public class CustomerNewBean {

    public int manageListCount;
    public int sellListCount;
    public List<manageListBean> sellList;
    public List<manageListBean> manageList;

    /**
     * A row in either list. Status values come both as text and as integers, such as
     * archivesStatus with archivesStatusVal and phoneCheck with phoneCheckVal.
     */
    public class manageListBean{
        public String createTime;
        public int sellCustomArchivesId;
        public String customName;
        public String  agentOperatorName;
        public int agentOperatorId;
        public  String archivesName;

        public String merchantName;
        public String archivesTel;
        public String headImgUrl;
        public int phoneCheckVal;
        public String phoneCheck;
        public String  archivesStatus;
        public int archivesStatusVal;
    }

}
