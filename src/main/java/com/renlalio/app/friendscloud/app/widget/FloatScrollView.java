package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view with a floating view: the floating view shows once the first block of the
 * content has scrolled out of sight, and hides again when it comes back.
 */
public class FloatScrollView extends ScrollView {
    private View flotView;

    public FloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlotView(View flotView) {
        this.flotView = flotView;
        updateFlotView();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateFlotView();
    }

    private void updateFlotView() {
        if (flotView == null || getChildCount() == 0 || ((ViewGroup) getChildAt(0)).getChildCount() == 0) {
            return;
        }
        View firstBlock = ((ViewGroup) getChildAt(0)).getChildAt(0);
        boolean past = firstBlock.getHeight() > 0 && getScrollY() >= firstBlock.getBottom();
        flotView.setVisibility(past ? VISIBLE : GONE);
    }
}
