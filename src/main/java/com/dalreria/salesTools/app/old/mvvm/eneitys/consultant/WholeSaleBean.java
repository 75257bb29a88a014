/*
 * Serializable holder for a top-level summary and a list of CustomerIndexBean entries. The
 * summary's customNumber and totalAmount are strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalreria.salesTools.app.old.mvvm.eneitys.CustomerIndexBean;

import java.io.Serializable;
import java.util.List;

public class WholeSaleBean implements Serializable {


    public OverallCustomerTopIndexBean overallCustomerTopIndex;
    /**
     * fastjson reads and writes this field under the JSON key overallCustomerIndex rather than the
     * Java name customerIndex.
     */
    @JSONField(name = "overallCustomerIndex")
    public List<CustomerIndexBean> customerIndex;

    public static class OverallCustomerTopIndexBean implements Serializable {

        public String customNumber;
        public String totalAmount;
    }

}
