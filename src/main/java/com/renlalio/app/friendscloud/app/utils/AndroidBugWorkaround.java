/*
 * Resizes the activity content's first child to the part of the window the soft keyboard leaves
 * visible, and can hide a view while the keyboard is up. A global layout listener calls
 * possiblyResizeChildOfContent on each layout pass. That method measures the visible frame with
 * computeUsableHeight and acts only when the height differs from usableHeightPrevious, so repeated
 * passes at one height do no work.
 */
package com.renlalio.app.friendscloud.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * description 解决Android 输入框被键盘挡住的问题
 */

public class AndroidBugWorkaround {


    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets the height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private View hideView;

    /**
     * The instance is not stored; the listener registered on the view tree keeps it reachable.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBugWorkaround(activity,null);
    }

    public static void assistActivity(Activity activity,View hideHeadView){
        new AndroidBugWorkaround(activity,hideHeadView);
    }

    private AndroidBugWorkaround(Activity activity, View hideView) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        this.hideView = hideView;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast needs the child to sit directly in the FrameLayout content view.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // If more than a quarter of the root height is covered, the keyboard is taken as
            // showing. With a 2000 px root and 1200 px visible, 800 exceeds 500, so the child gets
            // 1200 and hideView is gone.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                if(hideView!=null)
                hideView.setVisibility(View.GONE);
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
                if(hideView!=null)
                hideView.setVisibility(View.VISIBLE);
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }


    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
