/*
 * A NestedScrollView that lets a top header scroll away before nested child lists take over,
 * giving a sticky-head effect. resetHeight waits for the next layout pass, then records the
 * header's height as maxScrollY and sizes the two child scroll views to this view's height. During
 * nested scrolling, onNestedPreScroll moves this view first. Upward drags push it up to
 * maxScrollY, and downward drags pull it back to 0 once the child is at its top. The distance it
 * takes is marked consumed so the child scrolls only the rest. Clearing canScroll stops it from
 * taking over move gestures.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

public class FilterBookStickHeadScrollView extends NestedScrollView implements NestedScrollingParent2 {
    public FilterBookStickHeadScrollView(Context context) {
        super(context);
    }

    public FilterBookStickHeadScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterBookStickHeadScrollView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Zero until resetHeight's layout callback runs, so until then upward drags are never taken by
     * this view.
     */
    private int maxScrollY = 0;
    private View headerView;
    /**
     * When false, ACTION_MOVE is never intercepted, leaving drags to the children.
     */
    public    boolean canScroll = true;
    public    int       maxPaddingBottom;
    public void resetHeight(View llTopContent,View leftScrollView,View rightScrollViiew){
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the sizing runs only after one layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                maxScrollY = llTopContent.getHeight();
                final ViewGroup.MarginLayoutParams mLay = (ViewGroup.MarginLayoutParams) leftScrollView.getLayoutParams();
                // Both child scroll views take this view's full height, so once the header is gone
                // they fill the viewport.
                mLay.height=getHeight();
                ViewGroup.LayoutParams layoutParams = rightScrollViiew.getLayoutParams();
                layoutParams.height=getHeight();
                rightScrollViiew.requestLayout();
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!canScroll) {
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts any nested scroll that includes the vertical axis, whichever child starts it.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(child, target, axes, type);

    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // For fling-driven scrolling the nested scroll is kept going while the target can still
        // move either way.
        if (type == ViewCompat.TYPE_NON_TOUCH && (target.canScrollVertically(1) || target.canScrollVertically(-1)))
            return;
        super.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
            // This view's own parent gets the first chance at the scroll; only when it reports
            // consuming nothing does this view take its share.
            if(!dispatchNestedPreScroll(dx,dy,consumed,null)){
                // 向上滚动, 并且是总的滚动距离小于maxScrollY, 则滚动和代码移位
                boolean goUp = dy > 0 && getScrollY() < maxScrollY;
                // 向下滚动, 总的滚动距离不小于 0 且子视图已到顶部, 则滚动和代码移位
                boolean goDown = dy < 0 && getScrollY() >= 0&&!target.canScrollVertically(-1);
                if (goUp) {
                    int scrollDy = dy;
                    int willScrollY = getScrollY() + dy;
                    // Clamp at the header's height: maxScrollY 300, scrollY 250, dy 80 gives
                    // willScrollY 330, so only 50 is scrolled and consumed and the child gets the
                    // other 30.
                    if (willScrollY > maxScrollY) {
                        scrollDy = maxScrollY -getScrollY();
                    }
                    scrollBy(0, scrollDy);
                    consumed[1] = scrollDy;  // 在 dy 中"消耗"掉滚动的距离
                } else if (goDown) {
                    int scrollDy = dy;
                    // Clamp at the top: scrollY 20 and dy -50 scroll by only -20.
                    if (getScrollY() + dy < 0) {
                        scrollDy = -getScrollY();
                    }
                    scrollBy(0, scrollDy);
                    consumed[1] = scrollDy;
                }
                // 如果滚到顶部 或者 滚到底部, 停止嵌套滚动
                stopNestedScrollIfNees(dy, target, type);
            }


    }

    /**
     * Acts only for fling-driven scrolls: stops when moving down with the header fully shown, or
     * moving up with it fully hidden and the target at its bottom.
     */
    private void stopNestedScrollIfNees(int dy, View target, int type) {
        if (dy < 0 && getScrollY() <= 0 && type == ViewCompat.TYPE_NON_TOUCH) {
            ViewCompat.stopNestedScroll(target, type);
        } else if (dy > 0 && getScrollY() == maxScrollY && type == ViewCompat.TYPE_NON_TOUCH && !target.canScrollVertically(1)) {
            ViewCompat.stopNestedScroll(target, type);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    /**
     * Equals the header height recorded by resetHeight, or 0 before that layout pass.
     */
    public int getMaxScrollY() {
        return maxScrollY;
    }
}
