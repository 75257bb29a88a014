/*
 * A serializable pie slice: its value, percent, labels and three color strings. getFetchColor and
 * getFetchEndColor turn these into int colors for the slice's gradient. Each tries the color
 * fields in its own order and falls back to white.
 */
package ry.chartlibrary.bean;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class PieChartData implements Serializable {
    public BigDecimal data;
    public BigDecimal percent;
    public String percentStr;
    public String color;
    public String endColor;
    public String text;
    public String textStr;
    private String startColor;
    public String getStartColor() {
        if(TextUtils.isEmpty(startColor)){
            return "#ffffff";
        }else{
            return startColor;
        }
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }


    /**
     * Tries startColor first, then color, then endColor. Color.parseColor throws
     * IllegalArgumentException on a non-empty string it cannot parse.
     */
    public int getFetchColor(){
        if(!TextUtils.isEmpty(startColor)){
            return Color.parseColor(startColor);
        }else if(!TextUtils.isEmpty(color)){
            return Color.parseColor(color);
        }else if(!TextUtils.isEmpty(endColor)){
            return Color.parseColor(endColor);
        }else {
            return Color.parseColor("#ffffff");
        }
    }

    /**
     * Tries endColor first, then startColor, then color, so a slice with a single color set draws
     * as a flat color.
     */
    public int getFetchEndColor(){
        if(!TextUtils.isEmpty(endColor)){
            return Color.parseColor(endColor);
        }else if(!TextUtils.isEmpty(startColor)){
            return Color.parseColor(startColor);
        }else if(!TextUtils.isEmpty(color)){
            return Color.parseColor(color);
        }else {
            return Color.parseColor("#ffffff");
        }
    }
}
