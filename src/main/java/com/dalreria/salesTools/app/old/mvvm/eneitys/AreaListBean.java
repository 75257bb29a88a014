/*
 * One district for a two-level picker, with its plates nested beneath it. getPickerViewText
 * returns name as the shown label.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import java.util.List;

public class AreaListBean {
    // 区域
    public String districtId;
    public String name;
    public String value;

    // 板块
    public String plateName;
    public List<PlateListBean> plateList;

    public int postionOne;
    public int postionTwo;

    public AreaListBean() {
    }

    /**
     * The district name is stored in name, so getPickerViewText shows it. The plate name goes to
     * plateName.
     */
    public AreaListBean(String districtName, String plateName) {
        this.name = districtName;
        this.plateName = plateName;
    }

    public String getPickerViewText() {
        return this.name;
    }

    public static class PlateListBean {
        public String parentId;
        public String name;
        public String value;

        public String getPickerViewText() {
            return this.name;
        }
    }
}
