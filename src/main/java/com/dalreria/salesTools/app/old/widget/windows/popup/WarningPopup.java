/*
 * Shows a centered warning popup through XPopup with cancel and confirm buttons whose actions are
 * set by chainable setters. Create it with `get`, attach listeners, then call `showP`, which turns
 * off dismissal by back press and by outside touch.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dalreria.salesTools.app.dynatown.old.R;

public class WarningPopup extends CenterPopupView {

    /**
     * Both listeners may stay null; each click handler checks for null before calling.
     */
    OnCancelListener onCancelListener;
    OnConfirmListener onConfirmListener;


    public WarningPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yjsales_warning_popup;
    }


    /**
     * 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // Cancel first closes the popup; dismissWith runs the cancel callback only after the
        // dismissal finishes.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissWith(() -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        }));
        // Confirm calls its listener but leaves the popup open; closing it is left to that
        // listener.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }

    /**
     * Returns this so listener setup can be chained after get.
     */
    public WarningPopup setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public WarningPopup setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    public void showP() {
        // With back press and outside touch disabled, the cancel button is the only built-in way
        // to close the popup.
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(this).show();
    }

    public static WarningPopup get(Context context) {
        return new WarningPopup(context);
    }
}
