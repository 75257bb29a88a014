/*
 * Vertical list of editable phone rows, each inflated from one item layout at 45dp high, with a
 * button that either adds a row or removes its own. refreshIndex renumbers the titles and makes
 * only the first row's button the add button; getPhone and setPhone convert between the rows and a
 * comma-separated string. One empty row is added after inflation.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreria.salesTools.app.dynatown.old.R;

import org.prinolor.android.utils.ForPxTp;

public class PhoneAddView extends LinearLayout {
    public PhoneAddView(Context context) {
        super(context);
    }

    public PhoneAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private View getPhoneView() {
        return getPhoneView("");
    }

    private View getPhoneView(String phone) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.yjsales_phone_item, null);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ForPxTp.dp2px(getContext(), 45)));
        TextView textView = inflate.findViewById(R.id.btnAddPhone);
        EditText editText = inflate.findViewById(R.id.etPhone);
        editText.setText(phone);
        // The button's current text decides its action: only the delete label removes the parent
        // row, any other label adds a row, and adding stops once five rows exist.
        textView.setOnClickListener(v -> {
            TextView v1 = (TextView) v;
            if (v1.getText().toString().equals("删除")) {
                removePhone((View) v.getParent());
                refreshIndex();
            } else {
                if (getChildCount() < 5) {
                    addPhone();

                    refreshIndex();

                }
            }

        });
        return inflate;
    }

    private void removePhone(View view) {
        removeView(view);
    }

    private void addPhone() {
        addView(getPhoneView());
    }

    /**
     * Titles count from 1 in child order, so after deleting the second of three rows the old third
     * row becomes number 2.
     */
    private void refreshIndex() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            TextView textView = childAt.findViewById(R.id.btnAddPhone);
            TextView tvTitle = childAt.findViewById(R.id.tv_title);
            tvTitle.setText("备用号码" + (i + 1));
            if (i == 0) {
                textView.setText("添加号码");
            } else {
                textView.setText("删除");
            }

        }

    }

    /**
     * Empty rows are skipped and the trailing comma is trimmed, so rows "123", "" and "456" give
     * "123,456", and all-empty rows give an empty string.
     */
    public String getPhone() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            EditText textView = childAt.findViewById(R.id.etPhone);
            if (textView.getText().toString().length() > 0) {
                stringBuffer.append(textView.getText().toString());
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.length() > 0)
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        return stringBuffer.toString();
    }

    public void reloadInit() {
        removeAllViews();
        addPhone();
    }

    /**
     * Each comma-separated part gets its own row, with no cap at five, so "1,2" yields two rows; a
     * null or empty string leaves one blank row without renumbering.
     */
    public void setPhone(String num) {
        removeAllViews();
        if (!TextUtils.isEmpty(num)) {
            String[] split = num.split(",");

            for (int i = 0; i < split.length; i++) {
                addView(getPhoneView(split[i]));
            }

            refreshIndex();

        } else {
            addView(getPhoneView(""));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addPhone();

    }
}
