/*
 * Holds customer score statistics: the spread of score bands as pie slices, the average-score
 * trend as a LineDataBean and a time caption. Because it is Serializable, LineDataBean and
 * PieChartData must also be serializable whenever those fields are set and the object is written
 * out. getCsModel turns the trend into a chart model.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

import ry.chartlibrary.bean.PieChartData;
import ry.chartlibrary.linehepler.ChartListModel;

public class CustomerScoreBean implements Serializable {

    /**
     * resultScore : [{"num":1,"itemName":"未评估","percent":"50%","itemValue":"1"},{"num":1,"itemName":"A类客户","percent":"50%","itemValue":"1"},{"num":0,"itemName":"B类客户","percent":"0%","itemValue":"1"},{"num":0,"itemName":"C类客户","percent":"0%","itemValue":"1"},{"num":0,"itemName":"D类客户","percent":"0%","itemValue":"1"}]
     * resultAverageScore : {"maxValue":0,"minValue":0,"name":"平均得分趋势","listInfo":[{"itemName":"2021-01-18","itemValue":0},{"itemName":"2021-01-19","itemValue":0},{"itemName":"2021-01-20","itemValue":0},{"itemName":"2021-01-21","itemValue":0},{"itemName":"2021-01-22","itemValue":0},{"itemName":"2021-01-23","itemValue":0},{"itemName":"2021-01-24","itemValue":0},{"itemName":"2021-01-25","itemValue":0},{"itemName":"2021-01-26","itemValue":0},{"itemName":"2021-01-27","itemValue":0},{"itemName":"2021-01-28","itemValue":0},{"itemName":"2021-01-29","itemValue":0},{"itemName":"2021-01-30","itemValue":0},{"itemName":"2021-01-31","itemValue":0},{"itemName":"2021-02-01","itemValue":0},{"itemName":"2021-02-02","itemValue":0},{"itemName":"2021-02-03","itemValue":0},{"itemName":"2021-02-04","itemValue":0},{"itemName":"2021-02-05","itemValue":0},{"itemName":"2021-02-06","itemValue":0}]}
     */

    public LineDataBean resultAverageScore;
    /**
     * Score bands as pie slices. In the sample, each band's percent is its share of all customers:
     * two customers, one unevaluated and one class A, give 50% each and 0% for the rest.
     */
    public List<PieChartData> resultScore;
    public String timeShowStr;

    /**
     * Delegates to a new LineChartListModelHelper, passing only the average-score series; a null
     * series is passed straight through.
     */
    public ChartListModel getCsModel(){
        return new LineChartListModelHelper().getCsModel(resultAverageScore);
    }

}
