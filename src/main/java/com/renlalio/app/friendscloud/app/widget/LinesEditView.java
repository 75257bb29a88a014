/*
 * Vertical layout that builds its own EditText and count TextView in code and keeps the count in
 * step with the text through a TextWatcher. The optional change view is enabled only while the
 * trimmed text is non-empty. Both setChangeBackgroundView and each text change recompute that
 * state, so it does not matter whether text is set before or after the view is attached.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line text box with a count of the characters typed out of the most allowed (200); it
 * can keep a confirm button enabled only while something is typed.
 */
public class LinesEditView extends LinearLayout {
    private static final int MAX = 200;
    private final EditText editText;
    private final TextView countView;
    private View changeView;

    public LinesEditView(Context context) {
        this(context, null);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10dp converted to pixels; at a density of 3 this gives 30 px of padding on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#F7F7F7"));
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setTextColor(Color.parseColor("#333333"));
        // The length filter caps input at MAX characters, so the counter stops at 200/200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setTextColor(Color.parseColor("#999999"));
        countView.setGravity(Gravity.END);
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Shows 0/200 before any edit, since the watcher fires only on changes.
        showCount(0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount(s.length());
                if (changeView != null) {
                    // Trimming means text made only of spaces or newlines keeps the view disabled.
                    changeView.setEnabled(s.toString().trim().length() > 0);
                }
            }
        });
    }

    private void showCount(int length) {
        countView.setText(length + "/" + MAX);
    }

    /** view (the confirm button) is enabled only while text is entered. */
    public void setChangeBackgroundView(View view) {
        changeView = view;
        // Checks the current text at once, so the view starts in the right state without waiting
        // for the next edit.
        view.setEnabled(editText.getText().toString().trim().length() > 0);
    }

    public EditText getEditText() {
        return editText;
    }
}
