/*
 * A serializable holder for one circle-chart entry: a name, a total, a proportion, a data string,
 * and start and end color strings. The text, percent string and int color are set only through
 * setters. The constructors fill progressively more fields, and only the six-argument one
 * substitutes the start color when no end color is given. Colors stay as strings here and are not
 * parsed.
 */
package ry.chartlibrary.bean;

import java.io.Serializable;

public class CommonCircleChartBean implements Serializable {
    private String textStr;// 文字描述
    private String percentStr;// 百分比
    private int color;
    private String name;
    private String dataStr;
    private String fetchColor;
    private String fetchEndColor;
    private int total;
    private float proporte;

    /**
     * proporte is a boxed Float that is unboxed into a primitive float, so passing null throws a
     * NullPointerException; the same holds for the other constructors that take it.
     */
    public CommonCircleChartBean(String name,int total, Float proporte, String dataStr) {
        this.total = total;
        this.proporte = proporte;
        this.name = name;
        this.dataStr = dataStr;
    }
    public CommonCircleChartBean(String name,int total, Float proporte, String dataStr, String fetchColor){
        this.name = name;
        this.total = total;
        this.proporte = proporte;
        this.dataStr = dataStr;
        this.fetchColor = fetchColor;
    }
    public CommonCircleChartBean(String name,int total, Float proporte, String dataStr, String fetchColor,String fetchEndColor ){
        this.name = name;
        this.total = total;
        this.proporte = proporte;
        this.dataStr = dataStr;
        this.fetchColor = fetchColor;
        this.fetchEndColor = fetchEndColor;
        // When the end color is null, the start color is used for both ends, which gives a
        // single-color fill.
        if(fetchEndColor == null){
            this.fetchEndColor = fetchColor;
        }
    }

    public CommonCircleChartBean(){

    }
    public String getTextStr() {
        return textStr;
    }

    public String getFetchEndColor() {
        return fetchEndColor;
    }

    /**
     * Unlike the six-argument constructor, this setter stores null as given, with no fallback to
     * the start color.
     */
    public void setFetchEndColor(String fetchEndColor) {
        this.fetchEndColor = fetchEndColor;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public String getPercentStr() {
        return percentStr;
    }

    public void setPercentStr(String percentStr) {
        this.percentStr = percentStr;
    }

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

    public String getFetchColor() {
        return fetchColor;
    }

    public void setFetchColor(String fetchColor) {
        this.fetchColor = fetchColor;
    }

}
