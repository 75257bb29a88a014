/*
 * The layout builds its children in code: a vertical box holding an EditText capped at MAX
 * characters, with a right-aligned count label below it. A single text watcher runs after each
 * edit and does three things in order: it updates the count, enables or disables the optional
 * change view, and calls the optional listener.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * A multi-line text box with a count of the characters typed out of the most allowed (200).
 */
public class LinesEditView extends LinearLayout {
    /**
     * The length filter and the count label both use this value, so changing it changes both.
     */
    private static final int MAX = 200;
    /** The text box. */
    public final EditText id_et_input;
    private final TextView countView;
    /**
     * This is null until set, and the watcher skips it while null.
     */
    private EditTextChange editTextChange;
    /**
     * This view is enabled only while the box holds text; it is null until set.
     */
    private View changeView;

    /** Told after every change of the text. */
    public interface EditTextChange {
        void editAfterTextChanged(Editable editable);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Padding of 10 dp; for example, 30 px at density 3.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#F7F7F7"));
        id_et_input = new EditText(context);
        // With no background, the box loses its own frame and the layout's grey shows through.
        id_et_input.setBackground(null);
        id_et_input.setGravity(Gravity.TOP | Gravity.START);
        id_et_input.setMinLines(4);
        id_et_input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        id_et_input.setTextColor(Color.parseColor("#333333"));
        // The length filter cuts typed or pasted text beyond 200 characters, so the label tops out
        // at "200/200". setFilters replaces the whole array, so a later setFilters call through
        // getEditText would drop this cap.
        id_et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        addView(id_et_input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setTextColor(Color.parseColor("#999999"));
        countView.setGravity(Gravity.END);
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The label reads "0/200" before any typing.
        showCount(0);
        id_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label shows UTF-16 length against MAX; for example, 35 characters give
                // "35/200".
                showCount(s.length());
                if (changeView != null) {
                    changeView.setEnabled(s.length() > 0);
                }
                if (editTextChange != null) {
                    editTextChange.editAfterTextChanged(s);
                }
            }
        });
    }

    private void showCount(int length) {
        countView.setText(length + "/" + MAX);
    }

    public EditText getEditText() {
        return id_et_input;
    }

    public String getContentText() {
        return id_et_input.getText().toString();
    }

    public void setHintText(String hint) {
        id_et_input.setHint(hint);
    }

    public void setEditTextChange(EditTextChange editTextChange) {
        this.editTextChange = editTextChange;
    }

    /** The given view (the form's submit button) is enabled only while the box holds text. */
    public void setChangeBackgroundView(View view) {
        changeView = view;
        // The state is set from the current text at once, so it is right before the next edit.
        view.setEnabled(id_et_input.length() > 0);
    }
}
