/*
 * A line-chart series bean whose getters never return null for the max, min, name or list. A
 * missing max or min reads as zero, and a missing list reads as an empty list.
 */
package ry.chartlibrary.bean;

import com.renlalio.app.friendscloud.app.mvvm.eneitys.NewCommonLinesBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomVisitTrendBean {
    public List<NewCommonLinesBean> listInfo;

    public BigDecimal maxValue;
    public BigDecimal minValue;
    public String name;
    public String unitName;

    /**
     * Each call with a null field returns a new zero, and the field itself stays null.
     */
    public BigDecimal getMaxValue() {
        if(maxValue == null){
            return new BigDecimal(0);
        }
        return maxValue;
    }

    public BigDecimal getMinValue() {
        if(minValue == null){
            return new BigDecimal(0);
        }
        return minValue;
    }

    public String getName() {
        // A missing or empty name reads as "".
        if(name == null || name.isEmpty()){
            return "";
        }
        return name;
    }

    public String getUnitName() {
        if(unitName.isEmpty()){
            return "";
        }
        return unitName;
    }

    /**
     * The empty list is not stored in the field, so adding items to it does not change the bean.
     */
    public List<NewCommonLinesBean> getListInfo() {
        if(listInfo == null){
            return new ArrayList<>();
        }
        return listInfo;
    }
}
