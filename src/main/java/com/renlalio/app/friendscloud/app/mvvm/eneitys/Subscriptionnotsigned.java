/*
 * Holds one response of unsigned-subscription data: the overdue total as a string and the
 * pie-chart slices to draw.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

import ry.chartlibrary.bean.UnsignedPieChartBean;

public class Subscriptionnotsigned {

    public String allOverdueMoney;
    public List<UnsignedPieChartBean> dataList;
}
