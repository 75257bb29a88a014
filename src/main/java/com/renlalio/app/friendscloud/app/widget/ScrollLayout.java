/*
 * Frame layout that slides its first child vertically with translationY, moved by touch drags or
 * by setToOpen and setToExpanded. Positions are handled in screen coordinates and turned into a
 * translation by subtracting this layout's screen top. The stored Status is reapplied on each
 * layout pass. Each placement reports progress and the child's top to the listener, and only
 * settling on a status reports onScrollFinished.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sheet that lies over the screen and is dragged up and down by the finger. Offsets are the
 * distance of the sheet's top from the top of the screen: minOffset when open, maxOffset when
 * pulled up (expanded); below minOffset it can only go (and leave the screen) when exit is
 * supported. On release it settles at the nearest of these.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {EXPANDED, OPENED, EXIT}

    public interface OnScrollChangedListener {
        /** 0 when open, 1 when expanded. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /** The sheet's top, in pixels from the top of this layout. */
        void onChildScroll(int top);
    }

    private int minOffset;
    private int maxOffset;
    private boolean supportExit = true;
    private boolean allowHorizontalScroll = true;
    private Status status = Status.OPENED;
    private OnScrollChangedListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTop;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public int getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setToOpen() {
        moveTo(Status.OPENED);
    }

    public void setToExpanded() {
        moveTo(Status.EXPANDED);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeSheet(offsetOf(status));
    }

    private int screenTop() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1];
    }

    private int offsetOf(Status s) {
        switch (s) {
            case EXPANDED:
                return maxOffset;
            case EXIT:
                // EXIT puts the sheet's top at this layout's bottom edge in screen coordinates,
                // below the visible area.
                return screenTop() + getHeight();
            default:
                return minOffset;
        }
    }

    private View sheet() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Puts the sheet's top at offset (screen coordinates). */
    private void placeSheet(int offset) {
        View sheet = sheet();
        if (sheet == null) {
            return;
        }
        // Converts the screen offset to a translation relative to this layout: offset 300 with the
        // layout at screen y 100 gives translationY 200.
        int top = offset - screenTop();
        sheet.setTranslationY(top);
        if (listener != null) {
            int range = minOffset - maxOffset;
            // Progress is clamped to 0..1 and is 0 when both offsets are equal. With minOffset 800
            // and maxOffset 200, an offset of 500 reports 0.5, and the EXIT position below
            // minOffset reports 0.
            listener.onScrollProgressChanged(range == 0 ? 0 : Math.max(0, Math.min(1, (minOffset - offset) / (float) range)));
            listener.onChildScroll(top);
        }
    }

    private void moveTo(Status s) {
        status = s;
        placeSheet(offsetOf(s));
        if (listener != null) {
            listener.onScrollFinished(s);
        }
    }

    private boolean onSheet(float y) {
        View sheet = sheet();
        return sheet != null && y >= sheet.getTranslationY() && y <= sheet.getTranslationY() + sheet.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View sheet = sheet();
                startTop = sheet == null ? 0 : sheet.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                // A drag starts only from a press that landed on the sheet, once the vertical
                // movement passes the touch slop and is larger than the horizontal one. When
                // allowHorizontalScroll is false, a mostly horizontal move also starts the drag.
                if (onSheet(downY) && dy > touchSlop && (dy > dx || !allowHorizontalScroll)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events are ignored unless a drag is running or this is a down on the sheet itself; the
        // down position was already recorded by onInterceptTouchEvent.
        if (!dragging && !(ev.getActionMasked() == MotionEvent.ACTION_DOWN && onSheet(ev.getY()))) {
            return false;
        }
        int screenTop = screenTop();
        // The lowest allowed top is the layout's bottom when exit is supported and the open
        // position otherwise; the highest is the expanded position.
        float lowest = supportExit ? getHeight() : minOffset - screenTop;
        // The new top is the starting translation plus the finger's travel since the down, clamped
        // between those bounds.
        float top = Math.max(maxOffset - screenTop, Math.min(lowest, startTop + ev.getY() - downY));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                placeSheet((int) top + screenTop);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int offset = (int) top + screenTop;
                // Exit is chosen when the sheet is released past the midpoint between the open
                // position and the layout's bottom: with minOffset 800 and the bottom at 1800, any
                // release beyond 1300 exits.
                if (supportExit && offset > minOffset + (getHeight() + screenTop - minOffset) / 2) {
                    moveTo(Status.EXIT);
                } else {
                    // Otherwise it settles at whichever of expanded or open is nearer: with
                    // maxOffset 200 and minOffset 800, a release above 500 expands.
                    moveTo(offset < (minOffset + maxOffset) / 2 ? Status.EXPANDED : Status.OPENED);
                }
                return true;
            default:
                return true;
        }
    }
}
