/*
 * Holds a total and a list of pie-chart slices. The list is typed as the chart library's
 * PieChartData, so anything that fills it must build those objects. The total is a String even
 * though the sample shows a whole number, so it must be parsed before any arithmetic. All state is
 * private and reached only through getters and setters, which store and return values unchanged.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

import ry.chartlibrary.bean.PieChartData;

public class UnsignedSubscriptionSellChartBean {

    /**
     * total : 1711
     * dataList : [{"text":"待诚意认筹","textStr":"待诚意认筹","data":800,"percentStr":"80%","percent":80,"startColor":"#F35C4C","endColor":"#EFE125"},{"text":"待补录簽约","textStr":"待补录簽约","data":800,"percentStr":"20%","percent":20,"startColor":"#EFE125","endColor":"#1FA1E4"},{"text":"待上传簽约","textStr":"待上传簽约","data":200,"percentStr":"10%","percent":10,"startColor":"#F35C4C","endColor":"#F05249"}]
     */

    private String total;
    private List<PieChartData> dataList;

    /**
     * Describes one slice: two label strings, a raw count, a percent held both as text and as an
     * int, and start and end colors held as text.
     */
    public static class DataListBean {
        /**
         * text : 待诚意认筹
         * textStr : 待诚意认筹
         * data : 800
         * percentStr : 80%
         * percent : 80
         * startColor : #F35C4C
         * endColor : #EFE125
         */

        private String text;
        private String textStr;
        /**
         * The count and percent are ints, so only whole numbers fit, while percentStr carries its
         * own separate text form.
         */
        private int data;
        private String percentStr;
        private int percent;
        /**
         * In the sample the colors are hex strings such as #F35C4C, and turning them into color
         * values is left to whoever reads them.
         */
        private String startColor;
        private String endColor;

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

        public String getStartColor() {
            return startColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PieChartData> getDataList() {
        return dataList;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getDataList.
     */
    public void setDataList(List<PieChartData> dataList) {
        this.dataList = dataList;
    }
}
