/*
 * Holds a total count and a list of appraisal entries, each a set of public String fields, with no
 * logic of its own.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

/**
 * 顾问评价
 */
public class ScoreBean {

    /**
     * totalCount : 20
     * appraiseList : [{"archivesTel":"132*****123","headImgUrl":"http://xxx.xxx","appraiseTime":"2019-08-08","archivesName":"","operatorName":"","archivesGroup":"渠道部门","appraiseScore":"5"}]
     */
    public int totalCount;
    /**
     * Null until set; no empty list is created here.
     */
    public List<AppraiseListBean> appraiseList;

    public static class AppraiseListBean {
        /**
         * archivesTel : 132*****123
         * headImgUrl : http://xxx.xxx
         * appraiseTime : 2019-08-08
         * archivesName :
         * operatorName :
         * archivesGroup : 渠道部门
         * appraiseScore : 5
         */

        public String archivesTel;
        public String headImgUrl;
        public String appraiseTime;
        public String archivesName;
        public String operatorName;
        public String archivesGroup;
        /**
         * The score is a String, so averaging or comparing scores means parsing each one first.
         */
        public String appraiseScore;
    }
}
