package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;

import org.prinolor.android.view.ProgressDialogUtil;

/**
 * The progress dialog under the name the task screens use.
 */
public class ProgressDialogView extends ProgressDialogUtil {

    public ProgressDialogView(Context context) {
        super(context);
    }
}
