/*
 * Wraps a result message, a total count kept as a string, and a list of NotAssociatedBean entries.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class NotAssociatedAcceptBean {

    /**
     * msg : 成功
     */

    public String msg;

    public String totalNum;
    public List<NotAssociatedBean> unrelateCustomersList;


}
