/* Stand-in for SuperTextView (com.coorchice.library; not served by the registry): only the members this app calls. */
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreria.app.libbase.R;

/**
 * A text view drawn on a rounded rectangle with a fill and an outline (the stv_* attributes of
 * values/stubs_attrs.xml; without them a layout's own background stays); setSolid() changes the fill.
 */
public class SuperTextView extends AppCompatTextView {

    private final GradientDrawable shape = new GradientDrawable();

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoorchiceSuperTextView);
        boolean styled = a.getIndexCount() > 0;
        shape.setCornerRadius(a.getDimension(R.styleable.CoorchiceSuperTextView_stv_corner, 0));
        shape.setColor(a.getColor(R.styleable.CoorchiceSuperTextView_stv_solid, Color.TRANSPARENT));
        shape.setStroke(a.getDimensionPixelSize(R.styleable.CoorchiceSuperTextView_stv_stroke_width, 0),
                a.getColor(R.styleable.CoorchiceSuperTextView_stv_stroke_color, Color.TRANSPARENT));
        a.recycle();
        if (styled || getBackground() == null) {
            setBackground(shape);
        }
    }

    /** Fills the shape with color. */
    public SuperTextView setSolid(int color) {
        shape.setColor(color);
        setBackground(shape);
        invalidate();
        return this;
    }
}
