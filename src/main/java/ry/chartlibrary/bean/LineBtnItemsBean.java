package ry.chartlibrary.bean;

import java.io.Serializable;

/**
 * One series toggle button of a line chart: its label and whether the series starts shown.
 * Serializable and with a no-argument constructor, because ChartListModel is deep-copied and
 * travels to the full-screen chart as JSON.
 */
public class LineBtnItemsBean implements Serializable {
    public String item;
    public boolean isDefault;

    public LineBtnItemsBean() {
    }

    public LineBtnItemsBean(String item, boolean isDefault) {
        this.item = item;
        this.isDefault = isDefault;
    }
}
