/*
 * Holds a time display string and two groups of line-chart data, and turns them into
 * ChartListModel objects through LineChartListModelHelper. getSstModel feeds in the three trend
 * series and getSsrModel the two rate series. Each call builds a new helper and a new model, so
 * nothing is cached.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

import ry.chartlibrary.linehepler.ChartListModel;

public class ShortmessageStatisticsBean implements Serializable {


    /**
     * sendReplyRate : {"receiveRate":{"rateIds":["本期","上期","上年同期"],"rates":[{"yId":"短信发送数","list":["2.00","0.00","0.00"]}],"xName":"日期","yName":"占比(%)"},"highRate":{"rateIds":["本期","上期","上年同期"],"rates":[{"yId":"短信发送数","list":["2.00","0.00","2.00"]}],"xName":"日期","yName":"占比(%)"}}
     * sendReplyThrend : {"sendTrend":{"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"A","list":["1588.00","0.00","0.00"]}],"xName":"日期","yName":"发送数量"},"replyTrend":{"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"B","list":["10.00"]}],"xName":"日期","yName":"收到回复数"},"highTrend":{"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"C","list":["164.00"]}],"xName":"日期","yName":"高意向客户数"}}
     * timeShowStr : 2013-01-01
     */

    public SendReplyRateBean sendReplyRate;
    public SendReplyThrendBean sendReplyThrend;
    public String timeShowStr;


    public ChartListModel getSstModel() {

        // Dereferences sendReplyThrend directly, so it throws NullPointerException if that group
        // is null; the three series are passed in send, reply, high order.
        return new LineChartListModelHelper().getSstModel(sendReplyThrend.sendTrend, sendReplyThrend.replyTrend, sendReplyThrend.highTrend);

    }

    public ChartListModel getSsrModel() {

        // The same null rule applies to sendReplyRate; receiveRate is passed first and highRate
        // second.
        return new LineChartListModelHelper().getSsrModel(sendReplyRate.receiveRate, sendReplyRate.highRate);

    }

    /**
     * The nested groups are non-static inner classes marked Serializable, so serializing one also
     * writes the enclosing bean, and LineDataBean must be serializable at runtime for the whole
     * graph to go through.
     */
    public class SendReplyRateBean implements Serializable {
        /**
         * receiveRate : {"rateIds":["本期","上期","上年同期"],"rates":[{"yId":"短信发送数","list":["2.00","0.00","0.00"]}],"xName":"日期","yName":"占比(%)"}
         * highRate : {"rateIds":["本期","上期","上年同期"],"rates":[{"yId":"短信发送数","list":["2.00","0.00","2.00"]}],"xName":"日期","yName":"占比(%)"}
         */

        public LineDataBean receiveRate;
        public LineDataBean highRate;
    }

    public class SendReplyThrendBean implements Serializable {

        /**
         * sendTrend : {"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"A","list":["1588.00","0.00","0.00"]}],"xName":"日期","yName":"发送数量"}
         * replyTrend : {"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"B","list":["10.00"]}],"xName":"日期","yName":"收到回复数"}
         * highTrend : {"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"C","list":["164.00"]}],"xName":"日期","yName":"高意向客户数"}
         */

        public LineDataBean sendTrend;
        public LineDataBean replyTrend;
        public LineDataBean highTrend;
    }
}
