/*
 * Handles a tap on a filter checkbox: an unselected box is unchecked and selected, a selected one
 * toggles, and the other box is deselected.
 */
package com.renlalio.app.friendscloud.app.utils;

import android.widget.CheckBox;

/**
 * 筛选公用
 */
public class FilterCbHelper {
    public static void changeStatus(CheckBox v, CheckBox cbStopAllTime) {
        if (!v.isSelected()) {
            v.setChecked(false);
        } else {
            v.setChecked(!v.isChecked());
        }
        v.setSelected(true);
        v.setTag(false);
        if (cbStopAllTime!=null && cbStopAllTime != v) {
            cbStopAllTime.setSelected(false);
        }
    }
}
