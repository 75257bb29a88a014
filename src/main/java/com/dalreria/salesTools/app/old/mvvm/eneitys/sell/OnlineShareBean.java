/*
 * Sharing statistics for a period: browse summary figures and three trend charts that share
 * CharLinBean. Every summary value is text, and each trend has an int maxValue and BigDecimal
 * points.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.math.BigDecimal;
import java.util.List;

public class OnlineShareBean {


    /**
     * timeShowStr : 近15天
     * browseData : {"visitors":"2","share":"1","archivedRate":"50%","canBeArchived":"1","archives":"1","browse":"2","noArchived":"1"}
     */

    public String timeShowStr;
    public BrowseDataBean browseData;
    public CharLinBean browseTrend;
    public CharLinBean visitorsTrend;
    public CharLinBean shareTrend;

    /**
     * In the sample, archives 1 and noArchived 1 sit beside archivedRate 50%, matching 1 archived
     * out of 2. The rate comes preformatted, and nothing here recomputes it.
     */
    public static class BrowseDataBean {
        /**
         * visitors : 2
         * share : 1
         * archivedRate : 50%
         * canBeArchived : 1
         * archives : 1
         * browse : 2
         * noArchived : 1
         */

        public String visitors;//访客
        public String share;//分享数
        public String archivedRate;//建档率
        public String canBeArchived;//无法建档
        public String archives;//建档数（条）
        public String browse;//浏览量（次）
        public String noArchived;//未建档（条）
    }

    public static class CharLinBean {
        /**
         * maxValue : 1
         * unitName : 单位：次
         * name : 总浏览量
         */

        public List<ListInfoBean> listInfo;
        public int maxValue;
        public String unitName;
        public String name;
    }

    /**
     * value is the BigDecimal point; valueStr and text have no sample entries.
     */
    public static class ListInfoBean {
        /**
         * value : 0
         * textStr : 浏览量
         */

        public BigDecimal value;
        public String textStr;
        public String text;
        public String valueStr;
    }
}
