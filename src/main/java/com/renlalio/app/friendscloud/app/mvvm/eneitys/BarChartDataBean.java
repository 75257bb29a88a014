/*
 * One bar-chart series: its name, unit, maximum value, color as an int and its list of bars.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.math.BigDecimal;
import java.util.List;

public class BarChartDataBean {

    public String unitName;
    public BigDecimal maxValue;
    public List<BarChartListInfoBean> listInfo;
    public int barColor;
    public String name;

}
