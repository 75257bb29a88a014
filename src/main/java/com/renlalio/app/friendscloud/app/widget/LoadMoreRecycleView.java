/*
 * Watches vertical drags on this list to trigger loading more items in a sibling refresh layout.
 * On each move it measures the finger travel since the previous event and reaches a fixed view
 * chain: the NestedScrollView at child index 2 of its parent, then an EmptyLayout, then a
 * SmartRefreshLayout. That structure must exist, or the casts fail. At the bottom of the list, an
 * upward drag reveals the hidden container and starts a load. While a load runs, move events are
 * consumed.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renlalio.app.friendscloud.R;

public class LoadMoreRecycleView extends RecyclerView {

    private static final String TAG = "LoadMoreRecycleView";
    private float curY;// 触点在Y轴上坐标
    private float lastY;// 上一次触点在Y轴上的坐标

    public LoadMoreRecycleView(Context context) {
        super(context);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:// 按下
                // Both values are set on press, so the first move measures from the touch-down
                // point.
                curY = ev.getY();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:// 抬起
                lastY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                curY = ev.getY();
                // Screen y grows downward, so a negative dy means the finger moved up.
                float dy = curY - lastY;
                getRootView().findViewById(R.id.mBarLayout);
                getRootView().findViewById(R.id.mToolbar);
                getRootView().findViewById(R.id.mTabLayout);
                ViewGroup parent = (ViewGroup) getParent();
                NestedScrollView newView = (NestedScrollView) parent.getChildAt(2);
                EmptyLayout childAt = (EmptyLayout) newView.getChildAt(0);
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) childAt.getChildAt(0);

                // lastY is updated before the early returns, so each delta covers only one event.
                lastY = curY;
                boolean loading = smartRefreshLayout.isLoading();
                // For example, with lastY 500 and curY 460, dy is -40, which passes when the list
                // cannot scroll further down.
                if (!canScrollVertically(1) && dy < -30) {
                    if (loading) {
                        // Returning true without calling super keeps the list from scrolling while
                        // loading.
                        return true;
                    }
                    // The load is started only when the container is going from invisible to
                    // visible, so further drags don't restart it.
                    if (newView.getVisibility() == View.INVISIBLE) {
                        newView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.autoLoadMore();
                    }
                } else {
                    if (loading) {
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
