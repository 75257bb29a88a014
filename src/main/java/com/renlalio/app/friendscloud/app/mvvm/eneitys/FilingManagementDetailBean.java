/*
 * Holds a page of filed customer records for a time range: the total, a caption and the rows.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class FilingManagementDetailBean {

    /**
     * timeShowStr : 2021-03-19 至 2021-03-19
     * total : 9
     */

    public String timeShowStr;
    public int total;
    public List<ListBean> list;

    public class ListBean {
        /**
         * time : 2021-03-19
         * phoneCheck : 0
         * headimgurl :
         * total : 1
         * firstInfo :
         * sellCustomArchivesId : 119
         * secondTime :
         */

        public String time;
        /**
         * An int, 0 in the sample; its codes are not spelled out here.
         */
        public int phoneCheck;
        public String headimgurl;
        /**
         * total is a string in each row but an int at the top level.
         */
        public String total;
        public String firstInfo;
        public String name;
        public String nickName;
        public String manageName;
        public String archivesManageId;
        public String secondTime;
        public String memberTel;
        public String belongInfo;
        /**
         * Two id forms sit side by side: sellCustomArchivesId as an int and
         * sellCustomArchivesManageId as a string.
         */
        public int sellCustomArchivesId;
        public String sellCustomArchivesManageId;
        public String paramTel;
        public String openId;
        //归档 1已归档
        public int archivesFlag;
    }
}
