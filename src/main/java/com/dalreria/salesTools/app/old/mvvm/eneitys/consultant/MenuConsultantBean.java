/*
 * Groups menu entries into three lists: a center list, a customer service list and a my-building
 * list.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.ArrayList;

public class MenuConsultantBean {
    public ArrayList<MenuBean> centerList;
    public ArrayList<MenuBean> customeServiceList;
    public ArrayList<MenuBean> myBuildList;
}
