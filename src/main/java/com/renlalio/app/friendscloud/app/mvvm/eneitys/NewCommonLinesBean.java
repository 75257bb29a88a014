/*
 * Holds one Serializable point for the upgraded line charts: an x label, a value, display strings
 * shown on tap, a height percent, and an optional screen point.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import android.graphics.PointF;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 描述：升级折线图专用类
 * 尽量用一个类型的属性
 * 如果不想用某个属性，请用@Transient 注解注释掉，避免入库到一个字段
 */

@SuppressWarnings("all")
public class NewCommonLinesBean implements Serializable {

    /**
     * 顾客全周期折线图使用到的时间
     **/
    public String text;

    /**
     * 当用到一个折线图的多指标显示，显示的指标在图纵坐标的百分比
     */
    public float percent = 1;

    /**
     * 折线图使用到的数值
     **/
    public BigDecimal value;

    public PointF xy;

    /**
     * 当两个线用相同的数据，但是点击显示不同时
     */
    public String textStr;

    public String valueStr;

    public NewCommonLinesBean() {
    }


    /**
     * Sets the four display fields; percent keeps its default of 1 and xy stays null.
     */
    public NewCommonLinesBean(String text, String textStr, BigDecimal value, String valueStr) {

        this.text = text;
        this.textStr = textStr;
        this.value = value;
        this.valueStr = valueStr;
    }
}
