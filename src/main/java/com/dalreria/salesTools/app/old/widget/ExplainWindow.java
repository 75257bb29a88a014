package com.dalreria.salesTools.app.old.widget;

import android.content.Context;

import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog;

/**
 * A popup that explains a figure: its title, the text and one button that closes it.
 */
public class ExplainWindow {

    public static void show(Context context, String title, String text) {
        SureCancelDialog.get(context).show(title, text, "我知道了", 3);
    }
}
