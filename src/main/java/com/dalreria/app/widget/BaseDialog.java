/*
 * Builder creates the dialog up front with BaseDialogStyle, and each setter acts on it at once.
 * setContentView inflates the layout and installs it, and the text, gravity and click setters look
 * up views by id in that layout, so setContentView has to come first or they fail on a null
 * content view. show displays that same dialog and returns it.
 */
package com.dalreria.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog showing one layout, built with {@link Builder}.
 */
public class BaseDialog extends AppCompatDialog {

    /** Click on a view of the dialog's layout. */
    public interface OnClickListener {
        void onClick(BaseDialog dialog, View view);
    }

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    public static class Builder {
        private final Context mContext;
        private final BaseDialog mDialog;
        private View mContentView;

        public Builder(Context context) {
            mContext = context;
            mDialog = new BaseDialog(context);
        }

        public Builder setContentView(@LayoutRes int layoutId) {
            // With no parent given, the layout root's own layout_ attributes are not applied.
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, null, false);
            mDialog.setContentView(mContentView);
            return this;
        }

        public View getContentView() {
            return mContentView;
        }

        public Builder setText(@IdRes int viewId, CharSequence text) {
            ((TextView) mContentView.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder setGravity(@IdRes int viewId, int gravity) {
            ((TextView) mContentView.findViewById(viewId)).setGravity(gravity);
            return this;
        }

        public Builder setOnClickListener(@IdRes int viewId, OnClickListener listener) {
            // The wrapper passes the dialog along, so a listener can dismiss it without keeping
            // its own reference.
            mContentView.findViewById(viewId).setOnClickListener(v -> listener.onClick(mDialog, v));
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public BaseDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
