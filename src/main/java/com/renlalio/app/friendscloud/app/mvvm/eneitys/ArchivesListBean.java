/*
 * A count and a list of customer archive records, plus several int flags and a time label.
 * customArchivesCount is its own field, not derived from the list size, so the two can differ.
 * Some states appear twice, as text and as an int, such as archivesStatus and archivesStatusVal.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ArchivesListBean {

    public int customArchivesCount;
    public int invalidMerchantFlag;
    public int enableCirculationFlag;
    public int invalidMerchantAuditFlag;
    public String timeShowStr;
    public ArrayList<CustomArchivesListBean> customArchivesList;

    /**
     * A non-static inner class, so creating one in code needs an enclosing ArchivesListBean
     * instance.
     */
    public class CustomArchivesListBean {

        public int sellCustomArchivesId;
        public int archivesStatusVal;
        public int phoneCheckVal;
        public String archivesName;
        public String archivesStatus;
        public String createTime;
        public String headImgUrl;
        public String overdueContent;
        public int isProjectPool;
        public String phoneCheck;
        public String projectName;
        public String merchantName;
        public String archivesTel;
        public String agentOperatorName;
        public int agentOperatorId;
    }
}
