/*
 * A titled section of menu entries, both set through the constructor.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.ArrayList;

public class MenuConsultantNewBean {
    public String title;
    public ArrayList<MenuBean> dataList;

    /**
     * Stores the given list reference as is, so later changes to that list show up here.
     */
    public MenuConsultantNewBean(String title, ArrayList<MenuBean> dataList) {
        this.title = title;
        this.dataList = dataList;
    }
}
