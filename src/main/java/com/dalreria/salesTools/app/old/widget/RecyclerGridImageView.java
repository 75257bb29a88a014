/*
 * Exposes the shared grid image view under this package, handing the inflated layout's attributes
 * unchanged to its parent class.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sales module's name for {@link com.dalreria.app.widget.utils.RecyclerGridImageView}.
 */
public class RecyclerGridImageView extends com.dalreria.app.widget.utils.RecyclerGridImageView {

    public RecyclerGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
