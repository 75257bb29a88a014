/*
 * Adds only the context-and-attributes constructor, which layout XML inflation uses; all behaviour
 * comes from the parent class.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sales module's name for {@link com.renlalio.app.friendscloud.app.widget.NestRecyclerView}.
 */
public class NestRecyclerView extends com.renlalio.app.friendscloud.app.widget.NestRecyclerView {

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
