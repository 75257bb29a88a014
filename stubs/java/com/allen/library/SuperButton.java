/* Stand-in for SuperTextView (com.allen.library; not served by the registry): only the members this app calls. */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dalreria.app.libbase.R;

/**
 * A button drawn as a rounded rectangle with a fill and an outline (the s* attributes of
 * values/stubs_attrs.xml; without them the button keeps its own background until setUseShape());
 * setShapeStrokeColor() changes the outline, setUseShape() redraws it.
 */
public class SuperButton extends AppCompatButton {

    private float cornersRadius;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
        cornersRadius = a.getDimension(R.styleable.SuperButton_sCornersRadius, 0);
        solidColor = a.getColor(R.styleable.SuperButton_sSolidColor, Color.TRANSPARENT);
        strokeColor = a.getColor(R.styleable.SuperButton_sStrokeColor, Color.TRANSPARENT);
        strokeWidth = a.getDimensionPixelSize(R.styleable.SuperButton_sStrokeWidth, 0);
        boolean styled = a.getIndexCount() > 0;
        a.recycle();
        if (styled) {
            setUseShape();
        }
    }

    public SuperButton setShapeStrokeColor(int color) {
        strokeColor = color;
        if (strokeWidth == 0) {
            strokeWidth = Math.max(1, (int) getResources().getDisplayMetrics().density);
        }
        return this;
    }

    /** Draws the button's background from its current shape settings. */
    public SuperButton setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(cornersRadius);
        shape.setColor(solidColor);
        shape.setStroke(strokeWidth, strokeColor);
        setBackground(shape);
        return this;
    }
}
