/*
 * Callback contract for a scale view: reports a moved-to position and a close request.
 */
package com.dalreria.salesTools.app.old.widget.scaleview;

public interface ScaleViewBack {
    void onMoveView(int postion);

    void closeView();
}
