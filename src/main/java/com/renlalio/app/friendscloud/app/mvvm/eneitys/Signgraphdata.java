/*
 * Holds house chart data as a LineDataBean, and money chart data as a pair of ChartDataBean series
 * (actual and plan) with labels. getSignModel turns only houseData into a ChartListModel, through
 * LineChartListModelHelper.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import ry.chartlibrary.bean.ChartDataBean;
import ry.chartlibrary.linehepler.ChartListModel;

public class Signgraphdata {


    /**
     * houseData : {"rateIds":["规划签约套数","实际签约套数","签约面积","签约面积(上期)","签约面积(上年同期)"],"rates":[{"yId":"2001","list":["0.00","1.00"]},{"yId":"2002","list":["300.00","0.00"]},{"yId":"2003","list":["4000.00","11000.00"]},{"yId":"2004","list":["0.00","300.00"]},{"yId":"2005","list":["0.00","0.00"]}],"unintName":"面积(m²)","name":"年份","rateYAxis":[]}
     * moneyData : {"actualMoneyData":{"unitName":"金额(万元)","xNameList":["1月份","2月份","3月份","4月份","5月份","6月份","7月份"],"yIdMoney":["10.00","20.00","30.00"],"yNameList":["1月份","2月份","3月份"]},"planMoneyData":{"unitName":"金额(万元)","xNameList":["1月份","2月份","3月份","4月份","5月份","6月份","7月份"],"yIdMoney":["10.00","20.00","30.00"],"yNameList":["1月份","2月份","3月份"]},"name":"本年","unintName":"金额(万元)"}
     */

    public LineDataBean houseData;
    public MoneyDataBean moneyData;

    /**
     * Builds a fresh helper and model on each call, so repeated calls return separate objects;
     * moneyData plays no part in the result.
     */
    public ChartListModel getSignModel() {

        return new LineChartListModelHelper().getSignModel(houseData);

    }

    /**
     * Non-static inner class, so an instance needs an enclosing Signgraphdata; actualMoneyData and
     * planMoneyData share the ChartDataBean type.
     */
    public class MoneyDataBean {
        /**
         * actualMoneyData : {"unitName":"金额(万元)","xNameList":["1月份","2月份","3月份","4月份","5月份","6月份","7月份"],"yIdMoney":["10.00","20.00","30.00"],"yNameList":["1月份","2月份","3月份"]}
         * planMoneyData : {"unitName":"金额(万元)","xNameList":["1月份","2月份","3月份","4月份","5月份","6月份","7月份"],"yIdMoney":["10.00","20.00","30.00"],"yNameList":["1月份","2月份","3月份"]}
         * name : 本年
         * unintName : 金额(万元)
         */

        public ChartDataBean actualMoneyData;
        public ChartDataBean planMoneyData;
        public String name;
        public String unintName;
    }
}
