/*
 * Holds a customer archive list with its count, a time label and several int flags, plus one row
 * per archive.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys.test;

import java.util.ArrayList;

public class TestListBean {

    public String timeShowStr;
    public int customArchivesCount;
    public int enableCirculationFlag;
    public int invalidMerchantFlag;
    public int invalidMerchantAuditFlag;
    public ArrayList<CustomArchivesListBea> customArchivesList;

    /**
     * A non-static inner class, so each row instance needs an enclosing TestListBean; rows carry
     * contact details, status text and values, operator, merchant and project fields.
     */
    public class CustomArchivesListBea {
        public String archivesName;
        public String archivesTel;
        public String archivesStatus;
        public int archivesStatusVal;
        public String createTime;
        public String phoneCheck;
        public int phoneCheckVal;
        public int agentOperatorId;
        public String agentOperatorName;
        public int sellCustomArchivesId;
        public String headImgUrl;
        public String overdueContent;
        public String merchantName;
        public int isProjectPool;
        public String projectName;
    }
}
