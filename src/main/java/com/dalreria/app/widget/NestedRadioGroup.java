package com.dalreria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A radio group whose options ({@link NestedRadioLayout}) may be nested in rows or other layouts
 * inside it. At most one option is checked at a time.
 */
public class NestedRadioGroup extends LinearLayout {

    /** Called with the id of the option just checked, or -1 after {@link #clearCheck()}. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioGroup group, int checkedId);
    }

    private NestedRadioLayout mChecked;
    private OnCheckedChangeListener mListener;

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /** Unchecks the checked option. */
    public void clearCheck() {
        if (mChecked != null) {
            mChecked.setChecked(false);
            if (mListener != null) {
                mListener.onCheckedChanged(this, View.NO_ID);
            }
        }
    }

    void onChildCheckedChanged(NestedRadioLayout child, boolean checked) {
        if (!checked) {
            if (child == mChecked) {
                mChecked = null;
            }
            return;
        }
        NestedRadioLayout previous = mChecked;
        mChecked = child;
        if (previous != null) {
            previous.setChecked(false);
        }
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        if (mListener != null) {
            mListener.onCheckedChanged(this, child.getId());
        }
    }
}
