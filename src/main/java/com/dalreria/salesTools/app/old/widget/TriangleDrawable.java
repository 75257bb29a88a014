package com.dalreria.salesTools.app.old.widget;

/**
 * The sales module's name for the popup arrow {@link com.renlalio.app.friendscloud.app.widget.TriangleDrawable}.
 */
public class TriangleDrawable extends com.renlalio.app.friendscloud.app.widget.TriangleDrawable {

    public TriangleDrawable(int size, int color) {
        super(size, color);
    }
}
