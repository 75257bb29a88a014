/*
 * Permission tip dialog configured through its Builder, which holds the message and three
 * listeners and wraps them in a dialog on build. onCreate inflates the layout, colors the buttons
 * from the SDK theme, wires the buttons and makes the dialog non-cancelable, so only a button
 * press closes it. Each button calls its listener, if one is set, and then dismisses.
 */
package app.ui.web;

import app.common.ui.ToastUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.teldeto.R;

public class PermissionTipDialog extends Dialog {
    public TextView cancelButton;
    public TextView openButton;
    public TextView goLearnButton;
    public TextView tipText;

    public final Builder builder;

    public PermissionTipDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.ykxj_permission_tip_dialog);
        // initViews must run before bindListeners, which uses the button fields it assigns.
        initViews();
        bindListeners();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public final void initViews() {
        cancelButton = findViewById(R.id.btn_cencel);
        openButton = findViewById(R.id.btn_open);
        goLearnButton = findViewById(R.id.go_learn);
        tipText = findViewById(R.id.tv_tip);
        // The color comes from the SDK themeConfig entry "0"; any failure, such as a missing entry
        // or an invalid color, shows a toast and leaves the layout's colors.
        try {
            int color = Color.parseColor(YKSDK.getINSTANCE().themeConfig.get("0"));
            openButton.setBackgroundColor(color);
            goLearnButton.setTextColor(color);
        } catch (Throwable t) {
            ToastUtil.showShort(YKSDK.getApplication(), getContext().getString(R.string.ykxj_theme_color_error));
            t.printStackTrace();
        }
    }

    public final void bindListeners() {
        cancelButton.setOnClickListener(this::onCancelClick);
        // Without a negativeListener the open button gets no click handler, and without a
        // neutralListener the go-learn button is hidden.
        if (builder.negativeListener != null) openButton.setOnClickListener(this::onOpenClick);
        if (builder.neutralListener != null) goLearnButton.setOnClickListener(this::onGoLearnClick);
        else goLearnButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(builder.message)) {
            tipText.setText(builder.message);
        }
    }

    /**
     * Reports BUTTON_NEGATIVE to positiveListener when that listener is set, and dismisses either
     * way.
     */
    private void onCancelClick(View view) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);//-2
        }
        dismiss();
    }

    /**
     * Bound only when negativeListener exists, so it is not null here.
     */
    private void onOpenClick(View view) {
        builder.negativeListener.onClick(this, DialogInterface.BUTTON_POSITIVE);//-1
        dismiss();
    }

    private void onGoLearnClick(View view) {
        builder.neutralListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);//-2
        dismiss();
    }

    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public String message;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;

        public PermissionTipDialog build() {
            return new PermissionTipDialog(context, this);
        }

    }

}
