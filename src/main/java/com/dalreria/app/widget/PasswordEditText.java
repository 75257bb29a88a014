/*
 * The eye icon sits in the right compound-drawable slot, and mShown records which mode is on.
 * setShown switches the input type and the icon together, and onTouchEvent calls it for an up
 * event at the field's right edge. The field starts hidden.
 */
package com.dalreria.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Password field with an eye button at its end that shows or hides the password.
 */
public class PasswordEditText extends AppCompatEditText {

    /**
     * Both keep TYPE_CLASS_TEXT and differ only in the variation, and only the password variation
     * masks the characters.
     */
    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    private final Drawable mShowDrawable;
    private final Drawable mHideDrawable;
    private boolean mShown;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowDrawable = bounded(ContextCompat.getDrawable(context, R.drawable.base_password_shown));
        mHideDrawable = bounded(ContextCompat.getDrawable(context, R.drawable.base_password_hidden));
        setShown(false);
    }

    private static Drawable bounded(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private void setShown(boolean shown) {
        mShown = shown;
        // Changing the input type can reset the cursor, so its end position is saved here and put
        // back afterwards; -1 means there is no selection and is skipped.
        int selection = getSelectionEnd();
        setInputType(shown ? SHOWN : HIDDEN);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], shown ? mShowDrawable : mHideDrawable, drawables[3]);
        if (selection >= 0) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - mShowDrawable.getBounds().width()) {
            setShown(!mShown);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
