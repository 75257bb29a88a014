/*
 * Holds a message, a total count string and the list of related customers.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class LinkedAcceptBean {

    public String msg;
    public String totalNum;
    public List<LinkedBean> relateCustomersList;


}
