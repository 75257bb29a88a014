/*
 * Holds a pie chart of customer score bands, along with a time caption and intelligentFlag. In the
 * sample, values and percents arrive as strings, such as 10.0 and 50%.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

import ry.chartlibrary.bean.PieChartData;

public class GroupPieBean {

    /**
     * intelligentFlag : 1
     * pieChat : [{"itemName":"未评估","itemValue":"10.0","percent":"50%"},{"itemName":"A类客户","percent":"50%","itemValue":"10.0"},{"itemName":"B类客户","percent":"0%","itemValue":"0"},{"itemName":"C类客户","percent":"0%","itemValue":"0"},{"itemName":"D类客户","percent":"0%","itemValue":"0"}]
     * timeShowStr : ：2021-03-08 至 2021-03-08
     */

    public int intelligentFlag;
    public String timeShowStr;
    public List<PieChartData> pieChat;


}
