package org.prinolor.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A full-width window that slides in at the bottom of an activity and dims the screen behind it.
 * Subclasses build its content from the data given to the constructor.
 */
public abstract class BottomPushPopupWindow extends PopupWindow {

    protected Activity bActivity;

    /**
     * @param outsideDismiss whether a touch outside the window (or Back) closes it
     */
    public BottomPushPopupWindow(Activity activity, Object data, boolean outsideDismiss) {
        super(activity);
        bActivity = activity;
        setContentView(generateCustomView(data));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(outsideDismiss);
        setOutsideTouchable(outsideDismiss);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setOnDismissListener(() -> setDim(1f));
    }

    protected abstract View generateCustomView(Object data);

    public void show(Activity activity) {
        setDim(0.5f);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void setDim(float alpha) {
        WindowManager.LayoutParams params = bActivity.getWindow().getAttributes();
        params.alpha = alpha;
        bActivity.getWindow().setAttributes(params);
    }
}
