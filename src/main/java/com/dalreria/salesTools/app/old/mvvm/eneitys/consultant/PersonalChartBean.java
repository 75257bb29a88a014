/*
 * Holds six performance series, one per field, each in its own nested class: subscription and
 * contract money, rooms and area. Each series carries a display name, a BigDecimal maximum and
 * minimum, and a list of points. Each point has two labels (text and textStr) and its value both
 * as a BigDecimal and as a string. The six point classes declare the same four fields but are
 * distinct types, so one series' point list cannot be assigned to another without copying. Every
 * class is Serializable, so the whole bean can travel in a Bundle or Intent.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Performance trend lines (subscription and contract money, rooms and area): each line has its
 * name, axis range and points.
 */
public class PersonalChartBean implements Serializable {
    /**
     * All six fields start null and nothing in this class fills them, so a reader must check each
     * series before using it.
     */
    public SubscribeMoneyBean subscribeMoney;
    public ContractMoneyBean contractMoney;
    public SubscribeRoomBean subscribeRoom;
    public ContractRoomBean contractRoom;
    public SubscribeAreaBean subscribeArea;
    public ContractAreaBean contractArea;

    public static class SubscribeMoneyBean implements Serializable {
        public String name;
        /**
         * maxValue and minValue belong to this series alone. BigDecimal keeps decimal amounts
         * exact rather than rounding them as a double would.
         */
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBeanXXXXX> listInfo;

        public static class ListInfoBeanXXXXX implements Serializable {
            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }

    public static class ContractMoneyBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBeanXXX> listInfo;

        public static class ListInfoBeanXXX implements Serializable {
            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }

    public static class SubscribeRoomBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

        public static class ListInfoBean implements Serializable {
            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }

    public static class ContractRoomBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBeanXXXX> listInfo;

        public static class ListInfoBeanXXXX implements Serializable {
            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }

    public static class SubscribeAreaBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBeanX> listInfo;

        public static class ListInfoBeanX implements Serializable {
            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }

    public static class ContractAreaBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBeanXX> listInfo;

        public static class ListInfoBeanXX implements Serializable {
            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }
}
