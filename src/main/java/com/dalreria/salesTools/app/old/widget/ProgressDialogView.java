package com.dalreria.salesTools.app.old.widget;

import android.content.Context;

import org.prinolor.android.view.ProgressDialogUtil;

/**
 * The sales module's name for the progress dialog {@link ProgressDialogUtil}, with the message
 * and cancel flag readable as well.
 */
public class ProgressDialogView extends ProgressDialogUtil {
    private String msg;
    private boolean canselable;

    public ProgressDialogView(Context context) {
        super(context);
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
        super.setMsg(msg);
    }

    public boolean getCanselable() {
        return canselable;
    }

    @Override
    public void setCanselable(boolean canselable) {
        this.canselable = canselable;
        super.setCanselable(canselable);
    }
}
