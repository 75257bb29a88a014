package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sales module's name for {@link com.prinolor.app.lib.refreshlayout.EmptyLayout}.
 */
public class EmptyLayout extends com.prinolor.app.lib.refreshlayout.EmptyLayout {

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
