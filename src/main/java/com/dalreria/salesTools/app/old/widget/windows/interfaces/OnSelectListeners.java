/*
 * Callback contract that hands a chosen value back as one string.
 */
package com.dalreria.salesTools.app.old.widget.windows.interfaces;

public interface OnSelectListeners {
    /**
     * 回调方法
     */
    void onSelect(String s);
}
