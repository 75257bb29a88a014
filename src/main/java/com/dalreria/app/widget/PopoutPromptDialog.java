/*
 * Shows blocking prompt dialogs built with BaseDialog.Builder. Each public show and showExplain
 * overload fills in defaults and ends in the private show; the two families differ only in content
 * gravity, which is centred for show and left-aligned for showExplain. Overloads without a Context
 * use RxActivityTool.currentActivity(). A null left title picks a one-button layout, otherwise a
 * two-button layout with a wired cancel button. showTreaty builds its own dialog whose content
 * ends in a tappable link.
 */
package com.dalreria.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import org.prinolor.android.utils.RxActivityTool;

public class PopoutPromptDialog {

    /**
     * Button callbacks: leftBtn fires only from the cancel button of the two-button layout, and
     * rightBtn fires from the confirm button.
     */
    public interface OnClickBtn {
        public abstract void leftBtn();

        public abstract void rightBtn();
    }

    public static void show(Context context, String title, String content, String leftBtnTitle, String rightBtnTitle, OnClickBtn clickBtn) {
        show(context, title, content, leftBtnTitle, rightBtnTitle, Gravity.CENTER, clickBtn);
    }

    public static void show(Context context, String title, String content, String rightBtnTitle, OnClickBtn clickBtn) {
        show(context, title, content, null, rightBtnTitle, clickBtn);
    }

    public static void show(String title, String content, String leftBtnTitle, String rightBtnTitle, OnClickBtn clickBtn) {
        show(RxActivityTool.currentActivity(), title, content, leftBtnTitle, rightBtnTitle, clickBtn);
    }

    public static void show(String title, String content, String rightBtnTitle, OnClickBtn clickBtn) {
        show(RxActivityTool.currentActivity(), title, content, null, rightBtnTitle, clickBtn);
    }

    public static void showExplain(String title, String content, String rightBtnTitle, OnClickBtn clickBtn) {
        showExplain(RxActivityTool.currentActivity(), title, content, null, rightBtnTitle, clickBtn);
    }

    public static void showExplain(String title, String content, String leftBtnTitle, String rightBtnTitle, OnClickBtn clickBtn) {
        showExplain(RxActivityTool.currentActivity(), title, content, leftBtnTitle, rightBtnTitle, clickBtn);
    }

    public static void showExplain(Activity context, String title, String content, String rightBtnTitle, OnClickBtn clickBtn) {
        showExplain(context, title, content, null, rightBtnTitle, clickBtn);
    }

    public static void showExplain(Activity context, String title, String content, String leftBtnTitle, String rightBtnTitle, OnClickBtn clickBtn) {
        show(context, title, content, leftBtnTitle, rightBtnTitle, Gravity.LEFT, clickBtn);
    }

    /**
     * Each button dismisses the dialog before invoking its callback, so the callback may open
     * another dialog. setCancelable(false) leaves the buttons as the only way to close it, and
     * clickBtn must be non-null for a click to reach either callback.
     */
    private static void show(Context context, String title, String content, String leftBtnTitle, String rightBtnTitle, int gravity, OnClickBtn clickBtn) {
        BaseDialog.Builder builder = new BaseDialog.Builder(context);
        // The check is on null only, so an empty left title still gets the two-button layout with
        // an empty cancel label.
        if (leftBtnTitle == null) {
            builder.setContentView(R.layout.weak_logout_popup);
        } else {
            builder.setContentView(R.layout.weak_passwork_popup);
            builder.setText(R.id.tv_cancel,
                    leftBtnTitle)
                    .setOnClickListener(R.id.tv_cancel, (dialog, view1) -> {
                        dialog.dismiss();
                        clickBtn.leftBtn();
                    });
        }
        builder.setText(R.id.tv_warning, title)
                .setText(R.id.tv_toast, content)
                .setGravity(R.id.tv_toast, gravity)
                .setText(R.id.tv_confirm,
                        rightBtnTitle)
                .setOnClickListener(R.id.tv_confirm, (dialog, view1) -> {
                    dialog.dismiss();
                    clickBtn.rightBtn();
                }).setCancelable(false)
                .show();
    }

    /*协议内容*/
    public static void showTreaty(Context context, String title, String content, String rightBtnTitle, OnClickBtn clickBtn) {
        BaseDialog.Builder builder = new BaseDialog.Builder(context);
        builder.setContentView(R.layout.weak_treaty_popup);
        builder.setText(R.id.tv_warning, title);
        // The TextView is taken from the content view so a span and a movement method can be set
        // on it directly.
        TextView text = builder.getContentView().findViewById(R.id.tv_toast);

        // Without LinkMovementMethod, taps on the clickable span would not be dispatched to it.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // The last ten characters of content get a fixed colour and a link to the privacy page;
        // for 30-character content that is indices 20 to 30.
        text.setText(new CustomSpannelString(content, content.length() - 10,
                content.length(), Color.parseColor("#0F7CFF"), "http://privacy.example/module/agreement/privacy.html"));
        builder.setText(R.id.tv_confirm,
                rightBtnTitle)
                .setOnClickListener(R.id.tv_confirm, (dialog, view1) -> {
                    dialog.dismiss();
                    clickBtn.rightBtn();
                }).setCancelable(false)
                .show();
    }
}
