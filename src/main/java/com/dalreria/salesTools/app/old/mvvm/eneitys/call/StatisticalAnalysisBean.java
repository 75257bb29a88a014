/*
 * Holds call statistics for one time range: two summary objects with call and connected counts for
 * outgoing and incoming calls, and six chart series that all use InAndThroughBean. Each series
 * carries a name, a unit, a list of points and a maxValue. Field names follow the sample payload
 * keys in the class comment.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.call;

import java.math.BigDecimal;
import java.util.List;

public class StatisticalAnalysisBean {

    /**
     * timeShowStr : string
     * outPhoneCall : {"phoneCall":0,"getThrough":0,"getThroughRate":"string"}
     * outAndThrough : {"name":"string","unitName":"string","listInfo":[{"text":"string","value":0,"textStr":"string","valueStr":"string"}],"maxValue":0}
     * inPhoneCall : {"phoneCall":0,"getThrough":0,"getThroughRate":"string"}
     * inAndThrough : {"name":"string","unitName":"string","listInfo":[{"text":"string","value":0,"textStr":"string","valueStr":"string"}],"maxValue":0}
     * outPhoneCallCount : {"name":"string","unitName":"string","listInfo":[{"text":"string","value":0,"textStr":"string","valueStr":"string"}],"maxValue":0}
     * inPhoneCallCount : {"name":"string","unitName":"string","listInfo":[{"text":"string","value":0,"textStr":"string","valueStr":"string"}],"maxValue":0}
     * outAndThroughRate : {"name":"string","unitName":"string","listInfo":[{"text":"string","value":0,"textStr":"string","valueStr":"string"}],"maxValue":0}
     * inAndThroughRate : {"name":"string","unitName":"string","listInfo":[{"text":"string","value":0,"textStr":"string","valueStr":"string"}],"maxValue":0}
     */

    public String timeShowStr;
    public OutPhoneCallBean outPhoneCall;
    /**
     * The six InAndThroughBean fields share one type, so code that reads one series can read any
     * of them; only the field chosen decides which series it gets.
     */
    public InAndThroughBean outAndThrough;
    public InPhoneCallBean inPhoneCall;
    public InAndThroughBean inAndThrough;
    public InAndThroughBean outPhoneCallCount;
    public InAndThroughBean inPhoneCallCount;
    public InAndThroughBean outAndThroughRate;
    public InAndThroughBean inAndThroughRate;

    /**
     * Same fields as InPhoneCallBean; getThrough is a field, not a getter, and getThroughRate
     * arrives as a ready String rather than being computed here.
     */
    public static class OutPhoneCallBean {
        /**
         * phoneCall : 0
         * getThrough : 0
         * getThroughRate : string
         */

        public int phoneCall;
        public int getThrough;
        public String getThroughRate;
    }

    public static class InAndThroughBean {
        /**
         * name : string
         * unitName : string
         * listInfo : [{"text":"string","value":0,"textStr":"string","valueStr":"string"}]
         * maxValue : 0
         */

        public String name;
        public String unitName;
        public List<ListInfoBean> listInfo;
        /**
         * BigDecimal, though the sample shows 0, so decimal values are kept exactly; null if the
         * key is absent.
         */
        public BigDecimal maxValue;

        public static class ListInfoBean {
            /**
             * text : string
             * value : 0
             * textStr : string
             * valueStr : string
             */

            public String text;
            /**
             * Numeric point value; textStr and valueStr carry separate strings alongside text and
             * value.
             */
            public BigDecimal value;
            public String textStr;
            public String valueStr;
        }
    }

    public static class InPhoneCallBean {
        /**
         * phoneCall : 0
         * getThrough : 0
         * getThroughRate : string
         */

        public int phoneCall;
        public int getThrough;
        public String getThroughRate;
    }
}
