/*
 * A pie slice whose color strings are written through setters. The string getters resolve a
 * missing color by trying the other color fields in turn, while the int getters parse the raw
 * fields directly.
 */
package ry.chartlibrary.bean;

import android.graphics.Color;

import java.math.BigDecimal;

public class UnsignedPieChartBean {
    public BigDecimal data;
    public BigDecimal percent;
    public String percentStr;
    private String color;
    private String startColor;
    private String endColor;
    public String text;
    public String textStr;

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    /**
     * getStartColor and getColor return the same value, resolved by getDeColor.
     */
    public String getStartColor() {
            return getDeColor();
    }

    public String getColor() {
        return getDeColor();
    }

    /**
     * Tries endColor, then startColor, then color; only null counts as missing, so an empty string
     * is returned as it is.
     */
    public String getEndColor() {
        if(endColor != null){
            return endColor;
        }else if(startColor!= null){
            return startColor;
        }else if(color!= null){
            return color;
        } else {
            return "ffffff";
        }
    }

    /**
     * Tries startColor, then color, then endColor.
     */
    private String getDeColor(){
        if(startColor != null){
            return startColor;
        }else if(color!= null){
            return color;
        }else if(endColor!= null){
            return endColor;
        } else {
            return "ffffff";
        }
    }

    /**
     * Parses the raw startColor field and skips the fallback chain used by getStartColor.
     */
    public int getFetchColor(){
        return Color.parseColor(startColor);
    }

    public int getFetchEndColor(){
        return Color.parseColor(endColor);
    }
}
