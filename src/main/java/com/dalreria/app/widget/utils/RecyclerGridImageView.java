/*
 * A RecyclerView that sets itself up as a vertical three-column grid with white spacing between
 * cells, so layouts and code only need to attach an adapter.
 */
package com.dalreria.app.widget.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.widget.FullyGridLayoutManager;

import org.prinolor.android.utils.DividerGridItemDecoration;

public class RecyclerGridImageView extends RecyclerView {
    /**
     * Every constructor ends in init(), so the grid is set whether the view is built in code or
     * inflated from XML.
     */
    public RecyclerGridImageView(Context context) {
        super(context);
        init();
    }

    public RecyclerGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The three-column vertical FullyGridLayoutManager replaces any layout manager given in
        // XML attributes, because init runs after the super constructor.
        final FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        final DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(getContext(), Color.WHITE, 20, 20, Color.WHITE, false);
        addItemDecoration(itemDecoration);
    }

}
