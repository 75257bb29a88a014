/*
 * One series of customer-visit trend data, read through getters that replace missing values with
 * defaults. The defaults are zero for the bounds, an empty string for name and unit, and an empty
 * list for listInfo.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NewCommonLinesBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.RxDataTool;

/**
 * 客户到访趋势 Bean
 */
public class CustomVisitTrendBean {

    public BigDecimal minValue;
    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public List<NewCommonLinesBean> listInfo;

    /**
     * 最大值
     *
     * @return
     */
    public BigDecimal getMaxValue() {
        // Creates a new zero on every call when maxValue is unset; the field itself stays null.
        return maxValue == null ? new BigDecimal(0) : maxValue;
    }

    /**
     * 最小值
     *
     * @return
     */
    public BigDecimal getMinValue() {
        return minValue == null ? new BigDecimal(0) : minValue;
    }

    /**
     * 名称 到访客户
     */
    public String getName() {
        // Anything isNullString treats as missing comes back as an empty string.
        return RxDataTool.isNullString(name) ? "" : name;
    }

    /**
     * 单位
     */
    public String getUnitName() {
        return RxDataTool.isNullString(unitName) ? "" : unitName;
    }

    public List<NewCommonLinesBean> getListInfo() {
        // The empty list is created fresh on each call and never stored, so items added to it are
        // lost.
        return listInfo == null ? new ArrayList<>() : listInfo;
    }
}
