/*
 * Holds two int totals and a list of this package's CustomListBean rows.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class CustomMoneyBean {

    public int waitCustomTotal;
    public int customTotal;
    public List<CustomListBean> customList;
}
