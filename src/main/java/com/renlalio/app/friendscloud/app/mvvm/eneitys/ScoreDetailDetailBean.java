/*
 * Holds a time display string, an int count and a list of rows; count is stored separately and is
 * never checked against the size of dataList.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class ScoreDetailDetailBean {

    public String timeShowStr;
    public int count;
    public List<DataListBean> dataList;

    public class DataListBean {

        public String agentName;
        public String archivesName;
        public String appraiseScore;
        public String sendTime;
        public String recvContent;
        public String archivesTel;

    }
}
