/*
 * Order distribution data: order details, operator choices using OperatorListBean, and customers,
 * with getOrderTypeInt turning the orderType text into a code.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class OrderDistributionBean {

    public int myTradeId;

    public String belongOperator;//分配记录名字
    public String orderType;//订单类型
    public String customerInfo;//客户信息
    public String roomCode;//房间号
    public List<OperatorListBean> operatorList;
    public List<customListBean> customerList;



    public class customListBean{
        public String headUrl;
        public String agentOperatorName;
        public int sellArchiveId;
        public String customName;
    }

    /**
     * Matching is exact, so 签约 gives 3 but 签约 with a trailing space gives 1. A null orderType
     * makes the switch throw NullPointerException.
     */
    public int getOrderTypeInt(){
        // 认筹：1 认购：2 签约：3 交付：4，其他类型按 1 处理
        switch (orderType){
            case "认筹":
                return 1;
            case "认购":
                return 2;
            case "签约":
                return 3;
            case "交付":
                return 4;
        }
        return 1;
    }

}
