package com.dalreria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A checkable option that may sit anywhere inside a {@link NestedRadioGroup}, however deeply
 * nested. A tap anywhere on it checks it; its checkable children (the radio button) follow its
 * state.
 */
public class NestedRadioLayout extends LinearLayout implements Checkable {

    private boolean mChecked;

    public NestedRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The whole option takes the tap, so a child radio button can't change on its own.
        return true;
    }

    @Override
    public boolean performClick() {
        if (!mChecked) {
            setChecked(true);
        }
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
        refreshDrawableState();
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof NestedRadioGroup) {
                ((NestedRadioGroup) parent).onChildCheckedChanged(this, checked);
                break;
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
