package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.List;

/**
 * @Describe 带看记录
 */

public class ReferralRecordWrap implements Serializable {


    /**
     * number : 2
     */

    public int number;
    public List<ListBean> list;

    /**
     * One referral record. statusCode is a string, so compare it as text against the codes listed
     * below.
     */
    public static class ListBean {
        /**
         * recordWebUrl : http://www.baidu.com
         * customTel :
         * statusCode : 4
         * status : 已签约
         * img :
         * time : 2019-08-23 16:23:25
         * orderCustomRecordId : 142
         */

        public int orderCustomRecordId;
        public String buildProjectName;
        public String customName;                         //客户名称
        public String customTel;                          //客户电话
        public String img;                                //客户头像
        public String statusCode;                         //状态码 1：到达项目，2：线上认筹，3：线下认筹，4：已签约 5：失败 6：待确认 7：认筹审核失败
        public String status;                             //状态
        public String time;                               //带看时间  新支付客户用该字段
        public String  recordWebUrl;                     //新支付客户用该字段，请求h5的url
        /**
         * referralId is not among the sample keys and reads 0 when absent.
         */
        public int referralId;

    }
}
