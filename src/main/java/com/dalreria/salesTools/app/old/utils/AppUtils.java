/*
 * Hides a message TextView when RxDataTool.isNullString reports its content empty; it never makes
 * the view visible again.
 */
package com.dalreria.salesTools.app.old.utils;

import android.view.View;
import android.widget.TextView;

import org.prinolor.android.utils.RxDataTool;

public class AppUtils {

    public static void hideMsgText(String content, TextView msgTv) {
        if (RxDataTool.isNullString(content)) {
            msgTv.setVisibility(View.GONE);
        }
    }
}
