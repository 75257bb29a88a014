package org.prinolor.android.interfaces;

import android.view.View;

import androidx.annotation.IdRes;

/** A view holder of clicks: registers itself as the click listener of the views with the given ids. */
public interface ClickAction extends View.OnClickListener {

    <V extends View> V findViewById(@IdRes int id);

    default void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }
}
