/*
 * An image view that enlarges itself while pressed and returns to normal size on release. The
 * factor comes from the scaleRatio attribute, or is 1.2 by default.
 */
package com.dalreria.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按下的时候 图片缩放比
 */
public final class ScaleImageView extends AppCompatImageView {

    private float mScaleSize = 1.2f;

    public ScaleImageView(Context context) {
        this(context, null);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        setScaleSize(a.getFloat(R.styleable.ScaleImageView_scaleRatio, mScaleSize));
        a.recycle();
        init();
    }

    private void init() {
        // Being clickable and focusable lets touches set the pressed state that drives
        // dispatchSetPressed.
        setFocusable(true);
        setClickable(true);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        if (pressed) {
            setScaleX(mScaleSize);
            setScaleY(mScaleSize);
        }
        else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    /**
     * Takes effect on the next pressed-state change, not immediately.
     */
    public void setScaleSize(float scaleSize) {
        mScaleSize = scaleSize;
    }
}
