package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The sales module's name for {@link com.prinolor.app.lib.refreshlayout.EmptyLayout}. Its built-in
 * list parts rows with a divider (a screen may remove it).
 */
public class EmptyLayout extends com.prinolor.app.lib.refreshlayout.EmptyLayout {

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getListView().addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }
}
