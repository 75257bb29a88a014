/*
 * Holds one guest record reply: a message, a distribution count kept as text, the guest's archive
 * info, and the list of distribution log entries.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class GuestRecordBean {

    public String msg;
    public String distributionCount;
    public ArchivesInfoBean archivesInfo;
    public List<DistributionListBean> distributionList;

    /**
     * A non-static inner class, so each instance is tied to an enclosing GuestRecordBean.
     */
    public class DistributionListBean {

        public int circulationLogId;
        public String createTime;
        public String circulationLogContent;

        public String remark;


    }

    public class ArchivesInfoBean {

        public String archivesTel;
        public int sellCustomArchivesId;
        public String agentOperatorName;
        public String nickName;
        public String merchantName;
        public String archivesName;
        public String memberTel;
        public String headImgUrl;
        public String subscribeTime;
        public int isProjectPool;
    }
}
