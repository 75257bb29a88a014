/*
 * Holds intent statistics: chart data, a time label, and a chart type selector that defaults to 0.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import ry.chartlibrary.bean.ChartDataBean;

/**
 * Description: 意向统计
 */
public class IntendBean {

    /**图形选择***/
    public int chartType=0;

    public ChartDataBean IntendInfo;

    public String timeShowStr;
}
