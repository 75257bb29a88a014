/*
 * Holds one period's sharing analysis: summary counts, three trend charts and a menu of further
 * pages. The three trend beans share one shape: a name, an int maxValue, a unit label and
 * ListInfoBean points.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.math.BigDecimal;
import java.util.List;

public class DataAnalysisBean {

    /**
     * timeShowStr : 近7天
     * shareData : {"archivesRate":"0% ","beArchivesCount":"3 ","browseCount":"0 次","shareCount":"0 名","customerCount":"0 名","noArchivesCount":"3 ","canArchivesCount":"0 "}
     */

    public String timeShowStr;
    public ShareDataBean shareData;
    public BrowseTrendBean browseTrend;
    public VisitorsTrendBean visitorsTrend;
    public ShareTrendBean shareTrend;
    public List<MenuListBean> menuList;


    /**
     * Every value is display text with units and spacing included, such as browseCount 0 次 and
     * beArchivesCount 3 with a trailing space. Numeric use therefore needs trimming and unit
     * removal first.
     */
    public static class ShareDataBean {
        /**
         * archivesRate : 0%
         * beArchivesCount : 3
         * browseCount : 0 次
         * shareCount : 0 名
         * customerCount : 0 名
         * noArchivesCount : 3
         * canArchivesCount : 0
         */

        public String archivesRate;
        public String beArchivesCount;
        public String browseCount;
        public String shareCount;
        public String customerCount;
        public String noArchivesCount;
        public String canArchivesCount;
    }

    public static class BrowseTrendBean {
        /**
         * name : 总浏览量
         * maxValue : 1
         * unitName : 单位：次
         */

        public String name;
        public int maxValue;
        public String unitName;
        public List<ListInfoBean> listInfo;

    }

    public static class VisitorsTrendBean {
        /**
         * name : 访客数
         * maxValue : 0
         * unitName : 单位：名
         */

        public String name;
        public int maxValue;
        public String unitName;
        public List<ListInfoBean> listInfo;


    }

    public static class ShareTrendBean {
        /**
         * name : 总分享量
         * maxValue : 0
         * unitName : 单位：人
         */

        public String name;
        public int maxValue;
        public String unitName;
        public List<ListInfoBean> listInfo;

    }

    /**
     * value is a BigDecimal while the chart maxValue is an int; valueStr has no sample entry.
     */
    public static class ListInfoBean {
        /**
         * textStr : 总分享量
         * value : 0
         */

        public String text;
        public String textStr;
        public BigDecimal value;
        public String valueStr;

    }

    /**
     * isWebPage is an int flag, 0 in the sample; pageUrl has no sample entry.
     */
    public static class MenuListBean {
        /**
         * title : 新增客户浏览路径
         * flagStr : 图片
         * isWebPage : 0
         */

        public String title;
        public String flagStr;
        public int isWebPage;
        public String pageUrl;
    }
}
