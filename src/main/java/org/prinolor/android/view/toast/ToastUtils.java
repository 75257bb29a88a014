package org.prinolor.android.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message; empty messages are not shown.
 */
public class ToastUtils {
    public static void show(Context context, String msg, int duration) {
        if (context != null && msg != null && msg.length() > 0) {
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        }
    }
}
