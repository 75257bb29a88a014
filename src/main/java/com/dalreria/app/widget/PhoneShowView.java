/*
 * Shows a vertical stack of phone rows, one per comma-separated number passed to setPhone, each
 * row inflated from a layout with a title and a value text. Every setPhone call clears and
 * rebuilds the rows, and a null or empty string still yields one titled row with no value.
 */
package com.dalreria.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.prinolor.android.utils.ForPxTp;

public class PhoneShowView extends LinearLayout {

    public PhoneShowView(Context context) {
        super(context);
    }

    public PhoneShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds one row, with the 20 passed through ForPxTp.dp2px used as top padding only, spacing
     * the rows apart; a null value leaves the layout's own text in tvValue.
     */
    private View getPhoneView(String key, String value) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_view_phone, null);
        view.setPadding(0, ForPxTp.dp2px(getContext(), 20), 0, 0);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvValue = view.findViewById(R.id.tvValue);
        tvTitle.setText(key);
        if (value != null)
            tvValue.setText(value);
        return view;
    }

    public void setPhone(String phone) {
        removeAllViews();
        if (TextUtils.isEmpty(phone)){
            addView(getPhoneView("备用号码1", null));
        }else {
            // Split keeps input order, so "a,b" gives titles ending in 1 and 2; String.split drops
            // trailing empty pieces, so "a," yields only one row.
            String[] strings = phone.split(",");
            for (int i = 0; i < strings.length; i++) {
                addView(getPhoneView("备用号码" + (i + 1), strings[i]));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(LinearLayout.VERTICAL);
    }
}
