/*
 * One circle-chart entry: its name, total, float share, display text and colors. The three value
 * constructors set no color, then fetchColor, then fetchColor and fetchEndColor; anything not set
 * stays 0, which as an ARGB int is fully transparent. color itself is set only through setColor.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

public class CommonCircleChartBean implements Serializable {

    private int color;
    private int fetchColor;
    private int fetchEndColor;
    private int total;
    private float proporte;
    private String name;
    private String dataStr;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getProporte() {
        return proporte;
    }

    public void setProporte(float proporte) {
        this.proporte = proporte;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public int getFetchColor() {
        return fetchColor;
    }

    public void setFetchColor(int fetchColor) {
        this.fetchColor = fetchColor;
    }

    public void setFetchEndColor(int fetchEndColor) {
        this.fetchEndColor = fetchEndColor;
    }

    /**
     * @param name      名称
     * @param total     总数
     * @param proporte  占比
     * @param dataStr   数字占比
     */
    public CommonCircleChartBean(String name, int total, Float proporte, String dataStr) {
        // proporte is a boxed Float unboxed into the float field, so passing null throws
        // NullPointerException.
        this.total = total;
        this.proporte = proporte;
        this.name = name;
        this.dataStr = dataStr;
    }
    /**
     * Sets fetchColor only; fetchEndColor and color stay 0.
     */
    public CommonCircleChartBean(String name, int total, Float proporte, String dataStr,int fetchColor) {
        this.name = name;
        this.total = total;
        this.proporte = proporte;
        this.dataStr = dataStr;
        this.fetchColor=fetchColor;

    }
    /**
     * Sets both fetch colors, while color still stays 0 until setColor is called.
     */
    public CommonCircleChartBean(String name, int total, Float proporte, String dataStr,int fetchColor,int fetchEndColor) {
        this.name = name;
        this.total = total;
        this.proporte = proporte;
        this.dataStr = dataStr;
        this.fetchColor=fetchColor;
        this.fetchEndColor=fetchEndColor;
    }

    /**
     * Leaves every field at its default (0, 0f or null), to be filled through the setters.
     */
    public CommonCircleChartBean() {
    }

    public int getFetchEndColor() {
        return fetchEndColor;
    }
}
