/*
 * A period's archive records: dataCount is a count kept as text, and each row holds one archive's
 * member data, counts and links as strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class CustomRecordBean {

    public String timeShowStr;
    public String dataCount;
    public List<DataListBean> dataList;

    public static class DataListBean {
        public String sellCustomArchivesId;
        public String archivesDetail;//楼盘
        public String operatorName;//操作人名字
        public String nickname;
        public String memberTel;
        public String browseCount;//浏览
        public String shareCount;//分享
        public String headimgurl;
        public String unionid;
        public String openid;
        public String dataTime;//时间
        /**
         * archivesFlag is the only numeric field in a row and reads 0 when absent.
         */
        public int archivesFlag;
        public String httpUrl;
    }
}
