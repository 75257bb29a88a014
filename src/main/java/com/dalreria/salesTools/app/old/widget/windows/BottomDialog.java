/*
 * Shows a bottom list popup over the given strings and forwards the picked index and text to an
 * optional listener. Callers build it with get(context), optionally set the listener, then call
 * show; the listener is read when an item is picked, not when show is called.
 */
package com.dalreria.salesTools.app.old.widget.windows;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dalreria.salesTools.app.old.widget.windows.popup.BottomPopup;

/**
 * 底部选择框
 */
public class BottomDialog {
    Context context;

    OnSelectListener onSelectListener;

    public BottomDialog(Context context) {
        this.context = context;
    }
    public BottomDialog setOnConfirmListener(OnSelectListener listener) {
        onSelectListener = listener;
        return this;
    }
    public static BottomDialog get(Context context) {
        return new BottomDialog(context);
    }

    /**
     * Each call builds and shows a new popup, so a listener set later still applies to popups
     * already open.
     */
    public void show(String[] strings) {
        new XPopup.Builder(context).asCustom(new BottomPopup(context,strings) {
            @Override
            public void onSelect(int index,String cityName) {
                // With no listener set, a selection only closes the popup.
                if (onSelectListener != null){
                    onSelectListener.onSelect(index,cityName);
                }
            }
        }).show();
    }
}
