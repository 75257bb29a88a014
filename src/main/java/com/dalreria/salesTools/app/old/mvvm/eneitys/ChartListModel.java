/*
 * Holds the settings for drawing a multi-series line chart: data, names, unit names, totals and
 * max/min values, plus colours, axis divisions and display flags. Series are built up by calls to
 * setData, setOneNames, setOneUnitNames, setMax and setMin, which each append to their own list.
 * Making these calls in the same order keeps the lists aligned by index. getMax and getMin reduce
 * all stored bounds to one value through BigDecimalUtil.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import android.graphics.Color;

import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NewCommonLinesBean;
import com.dalreria.salesTools.app.old.utils.BigDecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是图表的model类，设置图表的各种参数，包括一些标题、颜色、数据等
 */
public class ChartListModel implements Serializable {

    private String key;
    /**
     * One row of colours per series. The constructor fills four rows, each holding a single
     * colour.
     */
    private int[][] colors = null;
    private List<String> names = new ArrayList<>();
    /**
     * Each inner list is one series of points.
     */
    private List<List<NewCommonLinesBean>> datas = new ArrayList<>();
    private List<String> total = new ArrayList<>();
    private List<String> unitNames = new ArrayList<>();
    private String title = "";
    private String subheading = "";
    /**
     * One upper bound per series, reduced to a single value by getMax. mins works the same way for
     * getMin.
     */
    private List<BigDecimal> maxs = new ArrayList<>();
    private List<BigDecimal> mins = new ArrayList<>();

    // 背景颜色
    public int bgrColor = -1;

    // Y坐标颜色
    public int YTextColor = Color.parseColor("#666666");

    // 选中区间线
    public int selectLineColor = Color.parseColor("#000000");

    // 圆角矩形的颜色
    public int roundRectColor = Color.parseColor("#000000");

    // 选中区间时间字体颜色
    public int selectTextColor = Color.parseColor("#000000");

    // 字体颜色和圆点颜色
    public List<Integer> textColors = new ArrayList<>();
    /**
     * Filled by setCircletColors, which replaces the whole list.
     */
    public List<Integer> circleColors = new ArrayList<>();

    // 圆点是否填充
    public boolean isCircleNormal = true;

    //是否显示圆点上面的文字
    public boolean isShowTtext = true;

    // 是否显示中间明细的时间
    public boolean isShowRecTime = true;

    // 是否显示明细时间字体加粗
    public boolean isRecTextBold = true;

    // 是否需要设置字体和点的颜色
    public boolean isSetTextColors = false;

    // 是否显示图例名称
    public boolean isShowName = true;

    public ArrayList<String> texts = new ArrayList<>();

    // 是否是是心电图(false：正，true：反)
    public boolean isTextContrary = false;

    // Y坐标单位
    public String yUnit = "";

    // Y坐标份数
    public int yNum = 4;

    // X坐标分割份数
    public int xSegment = 6;

    // X坐标是否显示最后一个
    public boolean isShowLast = true;

    /**
     * btnNames and btnColors stay null until their setters run, so their getters can return null.
     */
    private String[] btnNames = null;

    private int[] btnColors = null;

    public ArrayList<String> selectedList = new ArrayList<>();

    public int numCount = 0;
    public int btnWidth = 0;

    public ChartListModel() {
        // Four default rows; a chart with more series needs setColors called with enough rows.
        colors = new int[][]{
                {Color.parseColor("#48bc53")},
                {Color.parseColor("#6a82fb")},
                {Color.parseColor("#f89109")},
                {Color.parseColor("#a278ff")}
        };
    }

    /**
     * 设置多个Y轴坐标的字体和点的颜色
     *
     * @param colors
     */
    public void setTextColors(int[] colors) {
        // Boxes each int into a new list and replaces textColors rather than adding to it. An
        // empty array gives an empty list.
        List<Integer> colours = new ArrayList<>();
        for (int color : colors) {
            colours.add(color);
        }
        this.textColors = colours;
    }

    /**
     * 设置多个Y轴坐标的圆点颜色
     *
     * @param colors
     */
    public void setCircletColors(int[] colors) {
        List<Integer> colours = new ArrayList<>();
        for (int color : colors) {
            colours.add(color);
        }
        this.circleColors = colours;
    }

    public void setColors(int[][] chartColors) {
        this.colors = chartColors;
    }

    public int[][] getColors() {
        return colors;
    }

    public List<List<NewCommonLinesBean>> getDatas() {
        return datas;
    }

    /**
     * Appends one series rather than replacing the list; setDatas replaces it.
     */
    public void setData(List<NewCommonLinesBean> data) {
        datas.add(data);
    }

    /**
     * Stores the given list itself, so later setData calls append to the caller's list.
     */
    public void setDatas(List<List<NewCommonLinesBean>> data) {
        this.datas = data;
    }

    public BigDecimal getMax() {
        // Reduces every value added through setMax or setMaxs.
        BigDecimal maxBigDecimal = BigDecimalUtil.getMaxBigDecimal(maxs);
        return maxBigDecimal;
    }

    public BigDecimal getMin() {
        BigDecimal minBigDecimal = BigDecimalUtil.getMinBigDecimal(mins);
        return minBigDecimal;
    }

    public List<String> getNames() {
        return names;
    }

    public void setOneNames(String name) {
        names.add(name);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getTotal() {
        return total;
    }

    public List<String> getUnitNames() {
        return unitNames;
    }

    public void setOneUnitNames(String unitName) {
        unitNames.add(unitName);
    }

    public void setMaxs(List<BigDecimal> maxs) {
        this.maxs = maxs;
    }

    /**
     * Appends to whichever list is current, including one handed in through setMaxs. setMin
     * behaves the same for mins.
     */
    public void setMax(BigDecimal max) {
        this.maxs.add(max);
    }

    public void setMins(List<BigDecimal> mins) {
        this.mins = mins;
    }

    public void setMin(BigDecimal min) {
        this.mins.add(min);
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setTotal(List<String> total) {
        this.total = total;
    }

    public void setUnitNames(List<String> unitNames) {
        this.unitNames = unitNames;
    }

    public List<BigDecimal> getMaxs() {
        return maxs;
    }

    public List<BigDecimal> getMins() {
        return mins;
    }

    public String[] getBtnNames() {
        return btnNames;
    }

    public void setBtnNames(String[] btnNames) {
        this.btnNames = btnNames;
    }

    public int[] getBtnColors() {
        return btnColors;
    }

    public void setBtnColors(int[] btnColors) {
        this.btnColors = btnColors;
    }
}
