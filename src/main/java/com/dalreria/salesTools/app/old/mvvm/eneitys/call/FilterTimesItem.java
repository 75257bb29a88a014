/*
 * Builds the eleven time-range options shown to the user; each ivID matches a timeType code that
 * FilterCallInfo.getTime handles, except 11, which has no case there.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.call;

import java.util.ArrayList;

public class FilterTimesItem {

    public static class ItemBean {
        public int ivID;
        public String showName;

        public ItemBean(int ivID, String showName) {
            this.ivID = ivID;
            this.showName = showName;
        }
    }

    /**
     * Builds a new list on each call, so one caller's changes never reach another's.
     */
    public static ArrayList<ItemBean> getItems() {
        ArrayList<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(1, "今日"));
        list.add(new ItemBean(2, "本周"));
        list.add(new ItemBean(3, "本月"));
        list.add(new ItemBean(4, "本年"));
        list.add(new ItemBean(5, "昨日"));
        list.add(new ItemBean(6, "上周"));
        list.add(new ItemBean(7, "上月"));
        list.add(new ItemBean(8, "近7天"));
        list.add(new ItemBean(9, "近30天"));
        list.add(new ItemBean(10, "全部时间"));
        list.add(new ItemBean(11, "自定义"));
        return list;
    }
}
