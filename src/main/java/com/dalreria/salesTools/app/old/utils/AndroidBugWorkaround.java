/*
 * Resizes an activity's content view to the part of the window that is still visible, so the
 * layout shrinks while the soft keyboard covers the screen and grows back when it goes away. A
 * static assistActivity call hooks a global layout listener onto the first child of the
 * android.R.id.content FrameLayout. On each layout pass the listener compares the visible frame
 * bottom with the last one seen. When it has changed, it rewrites that child's layout height,
 * toggles an optional view and requests a new layout.
 */
package com.dalreria.salesTools.app.old.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.prinolor.android.utils.RxActivityTool;

public class AndroidBugWorkaround {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private View hideView;

    public static void assistActivity(Activity activity) {
        new AndroidBugWorkaround(activity, null);
    }

    public static void assistActivity(Activity activity, View hideView) {
        new AndroidBugWorkaround(activity, hideView);
    }

    /**
     * Must run after the content view is set: with no child in the content FrameLayout,
     * mChildOfContent is null and registering the listener throws. The instance stays alive only
     * through the listener, because both assistActivity overloads drop the reference.
     */
    private AndroidBugWorkaround(Activity activity, View hideView) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        this.hideView = hideView;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams)
                mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always resizes; later passes
        // act only when the visible bottom moves.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = 0;
            if (isNavigationBarShow()) {
                usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight() - getDaoHangHeight(RxActivityTool.currentActivity());
            } else {
                usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            }
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap above a quarter of the height counts as the keyboard. Example: a root of 2000
            // px with a 120 px navigation bar gives 1880; a visible bottom of 1100 leaves 780 >
            // 470, so the height becomes 1100.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                if (hideView != null)
                    hideView.setVisibility(View.GONE);
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
                if (hideView != null)
                    hideView.setVisibility(View.VISIBLE);
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * Returns the system navigation_bar_height in pixels when the config_showNavigationBar bool
     * resource can be found, otherwise 0; the bool's value itself is not read.
     */
    public static int getDaoHangHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            //获取NavigationBar的高度
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    //判断虚拟导航栏是否显示
    private boolean isNavigationBarShow() {
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics dm = new DisplayMetrics();
        RxActivityTool.currentActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Any visible bottom short of the real display height counts as a navigation bar being
        // shown.
        if ((rect.bottom) < dm.heightPixels) {
            return true;
        }
        return false;
    }
}
