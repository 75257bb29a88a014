/*
 * The three constructors pass their arguments unchanged to the library class, so the view can be
 * built in code or inflated from XML, with or without a default style.
 */
package com.dalreria.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name for {@link com.prinolor.app.lib.refreshlayout.EmptyLayout}.
 */
public class EmptyLayout extends com.prinolor.app.lib.refreshlayout.EmptyLayout {

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
