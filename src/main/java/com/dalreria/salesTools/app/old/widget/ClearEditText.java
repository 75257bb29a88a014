package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sales module's name for {@link com.dalreria.app.widget.ClearEditText}.
 */
public class ClearEditText extends com.dalreria.app.widget.ClearEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
