/*
 * Holds one period of customer-archive statistics for charts: a phone-check summary, two bar
 * charts, a second-visit conversion block, a source pie list and five share lists. Fields are
 * public with no logic, so values stay exactly as set. Any unset object or list stays null, while
 * unset ints stay 0. Bar charts pair a list of ListInfoBean points with a maxValue. Pie-style
 * lists pair a raw data amount and a percent with ready-made display strings and a start and end
 * color.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.math.BigDecimal;
import java.util.List;

public class ArchivesDataBean {

    /**
     * timeShowStr : 近一周
     * phoneCheckMap : {"uncheckCount":2,"checkCount":1,"archivesCount":1}
     * callVisitBar : {"unitName":"单位：个","name":"报备/到访","listInfo":[{"text":"电话报备","textStr":"报备/到访数","value":2},{"text":"到访数","textStr":"到访数","value":1},{"text":"转移到访","textStr":"20%","value":1}],"maxValue":2}
     * archivesCreateSrcPieList : [{"text":"工作室分享建档","percent":0.6667,"data":2,"percentStr":"66.67%","textStr":"工作室分享建档  2  66.67%"}]
     * archivesFindSrcBar : {"unitName":"单位：个","name":"渠道分布","listInfo":[{"text":"工作室分享建档","textStr":"风助","value":2}],"maxValue":2}
     * customIntentList : [{"text":"A - 有意向","textStr":"有意向","data":2,"percent":0.6667,"percentStr":"66.67%","startColor":"#BF1831","endColor":"#C4253C"},{"text":"B - 考虑中","textStr":"考虑中","data":1,"percent": 0.3333,"percentStr":"33.33%","startColor":"#EB9F00","endColor":"#EB9F00"},{"text":"无","textStr":"无","data":0,"percent":0,"percentStr":"0%","startColor":"#00CCBB","endColor":"#009589"}]
     * houseTypeList : [{"text":"住宅","textStr":"34.4","data":34.4,"percent":6,"percentStr":"6%","startColor":"#FF844E","endColor":"#CF4C12"},{"text":"商铺","textStr":"32.4","data":32.4,"percent":6,"percentStr":"6%","startColor":"#FF634E","endColor":"#CF1612"},{"text":"公寓","textStr":"12.4","data":12.4,"percent":6,"percentStr":"6%","startColor":"#A3FFAB","endColor":"#20C425"}]
     * houseAreaList : [{"text":"60平米以下","textStr":"3.4","data":3.4,"percent":3,"percentStr":"3%","startColor":"#FF844E","endColor":"#CF4C12"},{"text":"60-90平米","textStr":"12.4","data":12.4,"percent":12,"percentStr":"12%","startColor":"#FF634E","endColor":"#CF1612"},{"text":"90-120平米","textStr":"23.4","data":23.4,"percent":45,"percentStr":"45%","startColor":"#A3FFAB","endColor":"#20C425"},{"text":"120-180平米","textStr":"23.4","data":23.4,"percent":45,"percentStr":"45%","startColor":"#A3FFAB","endColor":"#20C425"},{"text":"180平米以上","textStr":"23.4","data":23.4,"percent":3,"percentStr":"45%","startColor":"#A3FFAB","endColor":"#20C425"}]
     * customerTypeList : [{"text":"个人购房","textStr":"个人购房","data":0,"percent":0.3333,"percentStr":"33.33%","startColor":"#FF844E","endColor":"#CF4C12"},{"text":"企业团购","textStr":"企业团购","data":0,"percent":0.3333,"percentStr":"33.33%","startColor":"#FF634E","endColor":"#CF1612"},{"text":"投资意向","textStr":"投资意向","data":0,"percent":0.3333,"percentStr":"33.33%","startColor":"#A3FFAB","endColor":"#20C425"}]
     * customStatusList : [{"text":"新增（无有效跟进）","textStr":"新增（无有效跟进）","data":2,"percent":0.6667,"percentStr":"66.67%","startColor":"#BF1831","endColor":"#C4253C"},{"text":"跟进（有有效跟进）","textStr":"跟进（有有效跟进）","data":1,"percent":0.3333,"percentStr":"33.33%","startColor":"#EB9F00","endColor":"#EB9F00"},{"text":"已成交","textStr":"已成交","data":0,"percent":0,"percentStr":"0%","startColor":"#00CCBB","endColor":"#009589"}]
     */
    public String timeShowStr;
    public PhoneCheckMapBean phoneCheckMap;
    public CallVisitBarBean callVisitBar;
    public ArchivesFindSrcBarBean archivesFindSrcBar;
    /**
     * No sample entry exists for secondToVisit; like the other object fields it is null when not
     * set.
     */
    public SecondFollowTransferVisitBean secondToVisit;
    /**
     * Each entry keeps both the numeric share and its display text, for example data 2, percent
     * 0.6667 and percentStr 66.67%.
     */
    public List<ArchivesCreateSrcPieListBean> archivesCreateSrcPieList;
    /**
     * These five lists share ListBean, but the sample uses different percent scales:
     * customIntentList gives 0.6667 for 66.67% while houseTypeList gives 6 for 6%, so percentStr
     * is the only form with one meaning across lists.
     */
    public List<ListBean> customIntentList;
    public List<ListBean> houseTypeList;
    public List<ListBean> houseAreaList;
    public List<ListBean> customerTypeList;
    public List<ListBean> customStatusList;

    /**
     * Three counters as primitives, so a missing key reads as 0 rather than null.
     */
    public static class PhoneCheckMapBean {
        /**
         * uncheckCount : 2
         * checkCount : 1
         * archivesCount : 1
         */
        public int uncheckCount;
        public int checkCount;
        public int archivesCount;
    }

    /**
     * Same fields as ArchivesFindSrcBarBean; in the sample maxValue 2 equals the largest listInfo
     * value, 2.
     */
    public static class CallVisitBarBean {
        /**
         * unitName : 单位：个
         * name : 报备/到访
         * listInfo : [{"text":"电话报备","textStr":"报备/到访数","value":2},{"text":"到访数","textStr":"到访数","value":1},{"text":"转移到访","textStr":"20%","value":1}]
         * maxValue : 2
         */
        public String unitName;
        public String name;
        /**
         * A BigDecimal here, whereas the trend beans in DataAnalysisBean use int for maxValue.
         */
        public BigDecimal maxValue;
        public List<ListInfoBean> listInfo;

    }

    public static class ArchivesFindSrcBarBean {
        /**
         * unitName : 单位：个
         * name : 渠道分布
         * listInfo : [{"text":"工作室分享建档","textStr":"风助","value":2}]
         * maxValue : 2
         */
        public String unitName;
        public String name;
        public BigDecimal maxValue;
        public List<ListInfoBean> listInfo;
    }

    /**
     * textStr is not always a label: the third sample entry has textStr 20% with value 1, so code
     * reading it must treat it as free text. valueStr has no sample entry.
     */
    public static class ListInfoBean {
        /**
         * text : 电话报备
         * textStr : 报备/到访数
         * value : 2
         */
        public String text;
        public String textStr;
        public BigDecimal value;
        public String valueStr;
    }

    /**
     * The three visit counts are ints defaulting to 0, while onlineExtToVisit holds a ready
     * percent string such as 10%.
     */
    public static class SecondFollowTransferVisitBean {
        /**
         * extToVisit : 1
         * phoneToVisit : 1
         * onlineExtToVisit : 10%
         */
        public int callToVisit;
        public int extToVisit;
        public int phoneToVisit;
        public String onlineExtToVisit;
        public String secondToVisitMessage;
    }

    /**
     * In the sample textStr joins text, data and percentStr with two spaces between each, giving
     * the label, 2 and 66.67% on one line.
     */
    public static class ArchivesCreateSrcPieListBean {
        /**
         * text : 工作室分享建档
         * percent : 0.6667
         * data : 2
         * percentStr : 66.67%
         * textStr : 工作室分享建档  2  66.67%
         */
        public String text;
        public BigDecimal percent;
        public BigDecimal data;
        public String percentStr;
        public String textStr;
        /**
         * endColor and startColor have no sample here; in ListBean samples colors are hex strings
         * such as #BF1831, given as a start and end pair.
         */
        public String endColor;
        public String startColor;
    }

    public static class ListBean {
        public String text;
        public String textStr;
        /**
         * data is the raw amount and may be fractional, as 34.4 in the houseTypeList sample.
         */
        public BigDecimal data;
        public BigDecimal percent;
        public String percentStr;
        public String startColor;
        public String endColor;
    }

}
