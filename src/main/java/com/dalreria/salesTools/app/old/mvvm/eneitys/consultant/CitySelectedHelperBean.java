/*
 * Pairs a letter string with a list of CitySelectedBean.DataListBean entries. The constructor
 * stores the given list reference without copying it.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class CitySelectedHelperBean {
    public String letter;
    public List<CitySelectedBean.DataListBean> innerList;

    public CitySelectedHelperBean(String letter, List<CitySelectedBean.DataListBean> innerList) {
        this.letter = letter;
        this.innerList = innerList;
    }
}
