/*
 * Holds one period of customer service statistics: a reply-rate bar chart, an evaluation summary
 * and a satisfaction pie list. The outer class and each nested class implement Serializable, so
 * the nested beans do not block Java serialization. Any new nested field type must also be
 * serializable, or writing fails with NotSerializableException.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CustomerService implements Serializable {

    /**
     * timeShowStr : 本周
     * populateStatisticeMap : {"replyCount":6,"replyRate":"100%","satisfacteRate":"100%","satisfacteNoRate":"0%","positiveCount":6,"negativeCount":0}
     * scoreList : [{"text":"满意","textStr":"满意","data":6,"percent":1,"percentStr":"100%","startColor":"#00CCBB","endColor":"#009589"},{"text":"不满意","textStr":"不满意","data":0,"percent":0,"percentStr":"0%","startColor":"#FF634E","endColor":"#CF1612"}]
     */

    public String timeShowStr;
    public SmsAverageBarBean smsAverageBar;
    public PopulateStatisticeMapBean populateStatisticeMap;
    public List<SmsPieListBean> scoreList;


    /**
     * maxValue and minValue are BigDecimal and may be null; the sample values are 94.33 and 0.
     */
    public static class SmsAverageBarBean implements Serializable {
        /**
         * unitName : 单位：个
         * name : 客服回复率
         * maxValue : 94.33   最大值
         * minValue : 0   最小值
         */

        public String unitName;
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

        /**
         * Its own nested ListInfoBean, separate from the same-named classes in other beans; value
         * is numeric and valueStr has no sample entry.
         */
        public static class ListInfoBean implements Serializable{
            /**
             * textStr : 客服回复率
             * value : 93.33       数值
             *
             */

            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;

        }
    }

    /**
     * Counts are ints defaulting to 0, and rates arrive preformatted as strings such as 100% and
     * 0%.
     */
    public static class PopulateStatisticeMapBean implements Serializable {
        /**
         * replyCount : 6  发起评价
         * replyRate : 100%   评价率
         * satisfacteRate : 100%   有效率
         * satisfacteNoRate : 0%  不满意率
         * positiveCount : 6  满意
         * negativeCount : 0 不满意
         */

        public int replyCount;
        public String replyRate;
        public String satisfacteRate;
        public String satisfacteNoRate;
        public int positiveCount;
        public int negativeCount;
    }

    /**
     * Here percent 1 pairs with percentStr 100%, so this list uses fractions of 1.
     */
    public static class SmsPieListBean implements Serializable {
        /**
         * text : 满意
         * textStr : 满意
         * data : 6
         * percent : 1
         * percentStr : 100%
         * startColor : #00CCBB
         * endColor : #009589
         */

        public String text;
        public String textStr;
        public BigDecimal data;
        public BigDecimal percent;
        public String percentStr;
        public String startColor;
        public String endColor;
    }
}
