package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A layout whose content is clipped to a rounded rectangle of the given corner radius (px).
 */
public class RoundBGRelativeLayout extends RelativeLayout {
    private float radius;

    public RoundBGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** Sets the corner radius in px; 0 gives square corners. */
    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidateOutline();
    }
}
