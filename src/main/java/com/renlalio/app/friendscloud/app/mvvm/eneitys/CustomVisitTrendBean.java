/*
 * Holds one trend chart's data: a title, a unit, value bounds and a list of points. The getters
 * replace null bounds with zero and a null list with a fresh empty list. Names that
 * RxDataTool.isNullString rejects come back as an empty string.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.RxDataTool;

public class CustomVisitTrendBean{

    /**
     * maxValue : 10
     * minValue : 1
     * name : 新增客户资料趋势
     * unitName : 元
     * listInfo : [{"itemName":"2021-01-31","itemValue":2},{"itemName":"2021-02-01","itemValue":5},{"itemName":"2021-02-02","itemValue":5},{"itemName":"2021-02-03","itemValue":8},{"itemName":"2021-02-04","itemValue":10},{"itemName":"2021-02-05","itemValue":8},{"itemName":"2021-02-06","itemValue":1}]
     */

    public BigDecimal maxValue;
    public BigDecimal minValue;
    public String name;
    public String unitName;
    public List<NewCommonLinesBean> listInfo;

    public BigDecimal getMaxValue() {
        // A missing bound reads as zero, so a response without maxValue yields BigDecimal 0 here,
        // while the public field itself stays null.
        return maxValue==null ? new BigDecimal(0) : maxValue;
    }


    public BigDecimal getMinValue() {
        return minValue==null ? new BigDecimal(0) : minValue;
    }


    public String getName() {
        return RxDataTool.isNullString(name) ? "" : name;
    }


    public String getUnitName() {
        return RxDataTool.isNullString(unitName) ? "" : unitName;
    }


    public List<NewCommonLinesBean> getListInfo() {
        // A new empty ArrayList is returned each time listInfo is null, so items added to it are
        // not stored back in the bean.
        return listInfo==null ? new ArrayList<>() : listInfo;
    }

}
