/*
 * Serializable chart line point with label text, a BigDecimal value and its display string, a
 * position and a percent that starts at 1.00.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import android.graphics.PointF;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewCommonLinesBean implements Serializable {
    public String text;
    public String textStr;
    public BigDecimal value;
    public String valueStr;
    public PointF xy;
    public float percent = 1.00f;

    /**
     * Leaves every field null except percent, which keeps 1.00.
     */
    public NewCommonLinesBean() {
    }

    /**
     * Sets both labels and both values but not xy, so xy stays null until assigned.
     */
    public NewCommonLinesBean(String text, String textStr, BigDecimal value, String valueStr) {
        this.text = text;
        this.textStr = textStr;
        this.value = value;
        this.valueStr = valueStr;
    }
}
