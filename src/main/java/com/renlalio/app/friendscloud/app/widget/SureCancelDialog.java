/*
 * Shows a centered confirm popup built from strings given to the constructors or the static get
 * factories. initPopupContent fills only the views whose strings RxDataTool does not treat as
 * null, and each click first dismisses the popup, then runs the left or right listener. A
 * non-empty buttonMsg hides both buttons and shows a single acknowledge view that reuses the right
 * listener. showP hands this view to an XPopup builder, where isFour decides whether outside taps
 * and the back key may close it.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.renlalio.app.friendscloud.R;

import org.prinolor.android.utils.RxDataTool;

/**
 * 说明：确认/取消弹窗
 */
public class SureCancelDialog extends CenterPopupView {
    private String title;
    private String contentStr;
    private String leftStr;
    private String rightStr;
    private String buttonMsg;
    /**
     * Defaults to false, so popups from the other constructors, when shown through showP, close
     * only via a button.
     */
    boolean isFour =false;

    public SureCancelDialog(Context context) {

        super(context);
    }

    /**
     * Single-button form: leftStr and rightStr stay null, so neither button gets text or a click
     * handler before both are hidden.
     */
    public SureCancelDialog(Context context, String title, String contentStr, String buttonMsg) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.buttonMsg = buttonMsg;
    }


    public SureCancelDialog(Context context, String title, String contentStr, String leftStr, String rightStr) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.leftStr = leftStr;
        this.rightStr = rightStr;

    }

    public SureCancelDialog(Context context, boolean isFour, String title, String contentStr, String leftStr, String rightStr) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.isFour =isFour;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.friendscloud_explain_unbindwx;
    }

    /**
     * Read only inside the dismiss callbacks, so they can be set any time before a click; a null
     * listener makes the click just dismiss.
     */
    OnConfirmListener onLeftListener, onRightListener;

    public SureCancelDialog setOnLeftListener(OnConfirmListener onLeftListener) {
        this.onLeftListener = onLeftListener;
        return this;
    }

    public SureCancelDialog setOnRightListener(OnConfirmListener onRightListener) {
        this.onRightListener = onRightListener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // When the string counts as null, the layout's own text stays in place.
        if (!RxDataTool.isNullString(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        if (!RxDataTool.isNullString(contentStr)) {
            ((TextView) findViewById(R.id.tv_content)).setText(contentStr);
        }
        // With no leftStr, btn_left gets no click handler here.
        if (!RxDataTool.isNullString(leftStr)) {
            ((TextView) findViewById(R.id.btn_left)).setText(leftStr);
            findViewById(R.id.btn_left).setOnClickListener(view -> {
                // The listener is passed to dismissWith, so it runs as part of the dismissal
                // rather than while the popup is still open.
                dismissWith(()-> {
                    if (onLeftListener != null) onLeftListener.onConfirm();
                });
            });
        }
        if (!RxDataTool.isNullString(rightStr)) {
            ((TextView) findViewById(R.id.btn_right)).setText(rightStr);
            findViewById(R.id.btn_right).setOnClickListener(view -> {
                dismissWith(()-> {
                    if (onRightListener != null) onRightListener.onConfirm();
                });
            });
        }

        // Runs last, so it overrides the button setup: get(ctx, "T", "C", "OK") shows only tv_know
        // labelled OK, and tapping it calls onRightListener.
        if (!RxDataTool.isNullString(buttonMsg)) {
            findViewById(R.id.btn_right).setVisibility(GONE);
            findViewById(R.id.btn_left).setVisibility(GONE);
            ((TextView) findViewById(R.id.tv_know)).setText(buttonMsg);
            findViewById(R.id.tv_know).setVisibility(VISIBLE);
            findViewById(R.id.tv_know).setOnClickListener(view -> {
                dismissWith(()-> {
                    if (onRightListener != null) onRightListener.onConfirm();
                });
            });

        }
    }


    /**
     * Builds a new XPopup builder on each call, with isFour controlling both outside-touch and
     * back-press dismissal.
     */
    public void showP() {
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(isFour)
                .dismissOnBackPressed(isFour)
                .asCustom(this)
                .show();
    }

    public static SureCancelDialog get(Context context, String title, String contentStr, String buttonMsg) {
        return new SureCancelDialog(context, title, contentStr, buttonMsg);
    }

    public static SureCancelDialog get(Context context, String title, String contentStr, String leftStr, String rightStr) {
        return new SureCancelDialog(context, title, contentStr, leftStr, rightStr);
    }

    public static SureCancelDialog get(Context context,boolean isFour, String title, String contentStr, String leftStr, String rightStr) {
        return new SureCancelDialog(context,isFour, title, contentStr, leftStr, rightStr);
    }
}
