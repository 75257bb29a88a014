/*
 * Carries customer sales index statistics. Single summary objects cover second-to-visit counts,
 * phone checks, score and integrity, and a call-visit bar series sits beside lists of chart
 * segments and ranked rows. CustomStatusList adds startColor and endColor to the usual percent
 * segment fields. This InfoBen lacks the minValue and unitName found in the ClientAnalysisBen
 * version.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.math.BigDecimal;
import java.util.List;

public class Customersaleindex {

    public SecondToVisit secondToVisit;
    public PhoneCheckMap phoneCheckMap;
    /**
     * scoreMap and integrityMap use IntegrityList for single ranked values, the same type that
     * fills the integrityList and scoreList lists below.
     */
    public IntegrityList scoreMap;
    public IntegrityList integrityMap;
    public InfoBen callVisitBar;
    public List<CustomStatusList> customStatusList;//客户状态统计
    public List<CustomStatusList> customerTypeList;//客户类型统计
    public List<CustomStatusList> houseAreaList;//面积区间
    public List<CustomStatusList> houseTypeList;//户型
    public List<CustomStatusList> customIntentList;//客户意向统计
    public List<IntegrityList> integrityList;//客户信息完善度
    public List<IntegrityList> scoreList;//分析评分

    public static class SecondToVisit {

        /**
         * These Integer counts may be null, so unboxing them into int arithmetic without a null
         * check throws NullPointerException.
         */
        public Integer extToVisit;
        public String onlineExtToVisit;
        public Integer callToVisit;
        public Integer phoneToVisit;
        public String secondToVisitMessage;
    }

    public static class PhoneCheckMap {

        public Integer archivesCount;
        public Integer uncheckCount;
        public Integer checkCount;
    }

    public static class IntegrityList {

        public String infoName;
        public Long ranking;
        public String valueStr;
    }

    public static class CustomStatusList {

        public String color;
        public Integer data;
        public String text;
        public float percent;
        public String textStr;
        public String percentStr;
        public String startColor;
        public String endColor;
    }

    public static class InfoBen {

        public String name;
        public BigDecimal maxValue;
        public List<ListInfoBen> listInfo;

        public static class ListInfoBen {

            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }
}
