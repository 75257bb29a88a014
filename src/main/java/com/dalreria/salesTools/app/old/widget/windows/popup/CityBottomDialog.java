/*
 * Holds a context, province and city names, and an integer-keyed string map, all given at
 * construction, plus a selection listener that is set afterwards.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup;

import android.content.Context;

import com.dalreria.salesTools.app.old.widget.windows.interfaces.OnSelectListeners;

import java.util.Map;

public class CityBottomDialog {
    private Context context;
    private String province;
    private String city;
    private Map<Integer,String> map;
    private OnSelectListeners onSelectListener;

    public CityBottomDialog(Context context, String province, String city, Map<Integer,String> map) {
        this.context = context;
        this.province = province;
        this.city = city;
        this.map = map;
    }

    /**
     * Returns the same instance, so the listener can be chained straight after get.
     */
    public CityBottomDialog setOnConfirmListener(OnSelectListeners onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    /**
     * Static factory that passes its arguments unchanged to the constructor.
     */
    public static CityBottomDialog get(Context context, String province, String city,Map<Integer,String> map){
        return new CityBottomDialog(context,province,city,map);    }
}
