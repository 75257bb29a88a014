/*
 * Shows a centred XPopup with a title, a message and one button whose text is set by the caller.
 * The factory methods set the texts and cancelability. initPopupContent writes them into the
 * layout when the popup builds, and showP applies cancelability to outside touches and the back
 * key.
 */
package com.renlalio.app.friendscloud.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.renlalio.app.friendscloud.R;

/**
 * 说明：结果提示弹窗，一个按钮。A title, a message and one button; the button closes it and then
 * calls the confirm listener. When not cancelable only the button closes it.
 */
public class ReasonPopup extends CenterPopupView {
    private final String title;
    private final String msg;
    private final String button;
    private final boolean cancelable;
    /**
     * Only the get that takes a gravity changes this, so other popups centre their message.
     */
    private int contentGravity = Gravity.CENTER;
    private OnConfirmListener onConfirmListener;

    public ReasonPopup(Context context, String title, String msg, String button, boolean cancelable) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.button = button;
        this.cancelable = cancelable;
    }

    public static ReasonPopup get(Context context, String msg) {
        // Cannot be closed by an outside touch or the back key, so the user must press the button.
        return new ReasonPopup(context, "提示", msg, "确定", false);
    }

    /** An explanation: text is its title and message split at "<br>", the message laid out by contentGravity. */
    public static ReasonPopup get(Context context, String text, int contentGravity) {
        // The title is everything before the first "<br>" and the message everything after it;
        // split + 4 skips the tag's four characters, e.g. "Note<br>Body" gives "Note" and "Body".
        // Without the tag the whole text becomes the message under the default title.
        int split = text.indexOf("<br>");
        ReasonPopup popup = split < 0 ? new ReasonPopup(context, "提示", text, "我知道了", true)
                : new ReasonPopup(context, text.substring(0, split), text.substring(split + 4), "我知道了", true);
        popup.contentGravity = contentGravity;
        return popup;
    }

    public static ReasonPopup get(Context context, String title, String msg, String button, boolean cancelable) {
        return new ReasonPopup(context, title, msg, button, cancelable);
    }

    public ReasonPopup setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.friendscloud_explain_unbindwx;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(msg);
        ((TextView) findViewById(R.id.tv_content)).setGravity(contentGravity);
        // The shared layout has two side buttons; both are hidden and the single tv_know button is
        // used instead.
        findViewById(R.id.btn_left).setVisibility(GONE);
        findViewById(R.id.btn_right).setVisibility(GONE);
        TextView know = findViewById(R.id.tv_know);
        know.setText(button);
        know.setVisibility(VISIBLE);
        // The listener runs through dismissWith, so it is called after the popup has closed.
        know.setOnClickListener(v -> dismissWith(() -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        }));
    }

    public void showP() {
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(cancelable)
                .dismissOnBackPressed(cancelable)
                .asCustom(this)
                .show();
    }
}
