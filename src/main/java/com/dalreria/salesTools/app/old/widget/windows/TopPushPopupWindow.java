package com.dalreria.salesTools.app.old.widget.windows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that opens below an anchor (usually a screen's title bar) across the full width. Its
 * content is built from the data handed to it by generateCustomView.
 *
 * @param <T> the data the content shows
 */
public abstract class TopPushPopupWindow<T> extends PopupWindow {
    protected Activity bActivity;

    /**
     * @param dismissOutside whether a touch outside the popup closes it
     * @param type           handed on to generateCustomView
     */
    public TopPushPopupWindow(Activity activity, T data, boolean dismissOutside, boolean type) {
        super(activity);
        bActivity = activity;
        setContentView(generateCustomView(data, type));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(dismissOutside);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    protected abstract View generateCustomView(T data, boolean type);

    /** Opens the popup right below anchor. */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
