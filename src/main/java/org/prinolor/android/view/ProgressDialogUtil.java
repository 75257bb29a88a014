/*
 * Wraps one Dialog built from base_progress_dialog, so show and hide may be called again and again
 * on the same instance.
 */
package org.prinolor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalreria.app.libbase.R;

/**
 * A small modal dialog with a spinner and a message, shown while a request runs.
 */
public class ProgressDialogUtil {
    private final Dialog dialog;

    public ProgressDialogUtil(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.base_progress_dialog);
        // Not cancelable by default, so Back leaves it up until setCanselable(true) is called.
        dialog.setCancelable(false);
    }

    public void setCanselable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setMsg(String msg) {
        ((TextView) dialog.findViewById(R.id.progress_msg)).setText(msg);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        // With no dialog showing, hide does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
