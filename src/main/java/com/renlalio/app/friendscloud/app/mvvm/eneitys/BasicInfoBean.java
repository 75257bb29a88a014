/*
 * Customer profile made of a phone info id, a BaseInfoBean of identity, activity and status
 * fields, and a list of ImgListBean entries. Each ImgListBean entry holds an operator, a category,
 * a description and its time. Most values are strings. Missing int flags default to 0, which for
 * isCheckTrue is neither of its documented values, 1 and 2.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class BasicInfoBean {
    public String phoneCustomInfoId;
    public BaseInfoBean baseInfo;
    public List<ImgListBean> imgList;

    /**
     * A non-static inner class, so creating one in code needs a BasicInfoBean instance.
     */
    public class ImgListBean {

        public String sellCustomArchivesExtId;
        public String agentOperatorId;
        public String agentOperatorName;
        public String archivesCategory;
        public String archivesDescript;
        public String archivesDescriptTime;
    }

    public class BaseInfoBean {

        public String sellCustomArchivesId;
        public String archivesName;
        public String archivesStatus;
        public String archivesTel;
        public String nowAgentOperatorName;
        public String createTime;
        public String headImgUrl;
        public String followTimeLast;
        public String accessCountLate;
        public String accessTimeLast;
        public String accessTimeAll;
        public String customInfoScore;
        public String appScore;
        public String customSrc;
        public int mainSellType;
        public String archivesIntegrity;
        public String openId;
        /**
         * A boxed Integer, so it stays null when no value is set, unlike the int fields beside it,
         * which default to 0.
         */
        public Integer isBindWorkWechat;
        /**
         * 是否学历认证 1 是 2 不是
         */
        public int isCheckTrue;
        /**
         * 是否成交 1 是 0 不是
         */
        public int isMysucces;
        /**
         * 0-正常，1-客户重复，2-黑名单客户，3-保护期内无经纪人服务
         */
        public int invalidMerchantFlag;
        /**
         * 我的服务错误提示消息
         */
        public String myServiceErrorMsg;

        /**
         * 1- 未知，2-未接听，3-已接听，4-空号，5-号码错误，6-暂时无法接听，7-拒接
         */
        public String callVisitStatus;
        /**
         * Int form kept next to the callVisitStatus string; nothing here keeps the two in step.
         */
        public int callVisitStatusVal;
    }
}
