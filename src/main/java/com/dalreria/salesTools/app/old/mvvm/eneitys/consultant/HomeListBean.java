/*
 * Holds a count of new customers and the list of those customers; the count is not tied to the
 * list size here.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class HomeListBean {

    public int newCustomCount;
    public List<CustomListBean> newCustomList;



}
