/*
 * Holds an annotation string and a list of associated entries; each entry pairs display Strings
 * such as archivesStatus with int companions such as archivesStatusVal.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class RelateCustomerBean {

    public String annotation;
    public List<AssociateListBean> associateList;

    public class AssociateListBean {

        public int sellCustomArchivesId;
        public int agentOperatorId;
        public String archivesName;
        public String archivesStatus;
        public String archivesTel;
        public String agentOperatorName;
        public String createTime;
        public String mainSellRelation;
        public String phoneCheck;
        /**
         * The ...Val ints default to 0 when unset and are not derived here from their String
         * counterparts.
         */
        public int archivesStatusVal;
        public int mainSellRelationVal;
        public int phoneCheckVal;
        public String headImgUrl;
        public String merchantName;
    }
}
