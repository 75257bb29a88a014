package com.dalreria.app.widget;

import android.content.Context;

/**
 * The widget library's name for the bottom choice sheet
 * {@link com.dalreria.salesTools.app.old.widget.windows.BottomDialog}.
 */
public class BottomDialog extends com.dalreria.salesTools.app.old.widget.windows.BottomDialog {

    public BottomDialog(Context context) {
        super(context);
    }
}
