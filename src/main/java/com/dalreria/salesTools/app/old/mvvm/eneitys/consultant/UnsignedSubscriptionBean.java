/*
 * Holds overdue totals as strings in three parallel groups named by the prefixes inSeven,
 * sevenThirty and outThirty. Each group has a money, an area and a set field. The bean also holds
 * an overall moneyCount and a list of pie chart entries. Each getter or setter only reads or
 * writes its field, with no validation, parsing or copying. The nested OverdueListBean is a
 * separate row shape with text, value, percent and color fields.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

import ry.chartlibrary.bean.PieChartData;

public class UnsignedSubscriptionBean {


    /**
     * Kept as a string like every total here. Callers that sum or compare values must parse them
     * and handle null or non-numeric text.
     */
    private String moneyCount;
    /**
     * The sevenThirty group. Like the other two groups, it is a money, area and set triple, so a
     * row per group can be read through getters with matching suffixes.
     */
    private String sevenThirtyOverdueTotalMoney;
    private String sevenThirtyOverdueTotalArea;
    private String sevenThirtyOverdueTotalSet;
    /**
     * The inSeven group, with the same money, area and set shape as the sevenThirty and outThirty
     * groups.
     */
    private String inSevenOverdueTotalMoney;
    private String inSevenOverdueTotalArea;
    private String inSevenOverdueTotalSet;
    /**
     * The outThirty group, completing the three prefixes; each of its values is null until its
     * setter runs.
     */
    private String outThirtyOverdueTotalMoney;
    private String outThirtyOverdueTotalArea;
    private String outThirtyOverdueTotalSet;
    /**
     * Elements are the chart library's PieChartData type, so the list can be handed to that
     * library's code as it stands; it is null until set.
     */
    private List<PieChartData> overdueList;

    /**
     * Accessors are not in field order, but each one touches only its own field. A list passed to
     * setOverdueList is stored by reference, not copied.
     */
    public String getSevenThirtyOverdueTotalMoney() {
        return sevenThirtyOverdueTotalMoney;
    }

    public void setSevenThirtyOverdueTotalMoney(String sevenThirtyOverdueTotalMoney) {
        this.sevenThirtyOverdueTotalMoney = sevenThirtyOverdueTotalMoney;
    }

    public String getOutThirtyOverdueTotalArea() {
        return outThirtyOverdueTotalArea;
    }

    public void setOutThirtyOverdueTotalArea(String outThirtyOverdueTotalArea) {
        this.outThirtyOverdueTotalArea = outThirtyOverdueTotalArea;
    }

    public String getInSevenOverdueTotalSet() {
        return inSevenOverdueTotalSet;
    }

    public void setInSevenOverdueTotalSet(String inSevenOverdueTotalSet) {
        this.inSevenOverdueTotalSet = inSevenOverdueTotalSet;
    }

    public String getOutThirtyOverdueTotalSet() {
        return outThirtyOverdueTotalSet;
    }

    public void setOutThirtyOverdueTotalSet(String outThirtyOverdueTotalSet) {
        this.outThirtyOverdueTotalSet = outThirtyOverdueTotalSet;
    }

    public String getMoneyCount() {
        return moneyCount;
    }

    public void setMoneyCount(String moneyCount) {
        this.moneyCount = moneyCount;
    }

    public String getInSevenOverdueTotalMoney() {
        return inSevenOverdueTotalMoney;
    }

    public void setInSevenOverdueTotalMoney(String inSevenOverdueTotalMoney) {
        this.inSevenOverdueTotalMoney = inSevenOverdueTotalMoney;
    }

    public String getSevenThirtyOverdueTotalSet() {
        return sevenThirtyOverdueTotalSet;
    }

    public void setSevenThirtyOverdueTotalSet(String sevenThirtyOverdueTotalSet) {
        this.sevenThirtyOverdueTotalSet = sevenThirtyOverdueTotalSet;
    }

    public String getOutThirtyOverdueTotalMoney() {
        return outThirtyOverdueTotalMoney;
    }

    public void setOutThirtyOverdueTotalMoney(String outThirtyOverdueTotalMoney) {
        this.outThirtyOverdueTotalMoney = outThirtyOverdueTotalMoney;
    }

    public String getInSevenOverdueTotalArea() {
        return inSevenOverdueTotalArea;
    }

    public void setInSevenOverdueTotalArea(String inSevenOverdueTotalArea) {
        this.inSevenOverdueTotalArea = inSevenOverdueTotalArea;
    }

    public String getSevenThirtyOverdueTotalArea() {
        return sevenThirtyOverdueTotalArea;
    }

    public void setSevenThirtyOverdueTotalArea(String sevenThirtyOverdueTotalArea) {
        this.sevenThirtyOverdueTotalArea = sevenThirtyOverdueTotalArea;
    }

    public List<PieChartData> getOverdueList() {
        return overdueList;
    }

    public void setOverdueList(List<PieChartData> overdueList) {
        this.overdueList = overdueList;
    }

    /**
     * Static nested bean in which data and percent are ints, while textStr and percentStr are
     * strings set by their own setters. Nothing here keeps the int and string forms consistent.
     */
    public static class OverdueListBean {

        private String text;
        private String textStr;
        /**
         * Primitive int, so an unset value reads as 0 rather than null; the same holds for
         * percent.
         */
        private int data;
        private String percentStr;
        private int percent;
        /**
         * Stored as given; no format is checked or parsed here.
         */
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTextStr() {
            return textStr;
        }

        public void setTextStr(String textStr) {
            this.textStr = textStr;
        }

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }

        public String getPercentStr() {
            return percentStr;
        }

        public void setPercentStr(String percentStr) {
            this.percentStr = percentStr;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
