/*
 * Holds which touch zone a gesture began in (touchArea), set once on DOWN and then read on MOVE
 * and UP. The body moves the box inside its parent. The lower right corner sends horizontal deltas
 * to the ScaleViewBack, and the upper left corner asks it to close the view. The box takes every
 * touch from its children. onDraw draws the frame and corner marks only while selected.
 */
package com.dalreria.salesTools.app.old.widget.scaleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A box of card content (texts, a code image) that the user drags about the card. Touching it
 * selects it (a dashed frame); while selected, dragging its lower right corner grows or shrinks
 * the content (reported to the ScaleViewBack) and a tap on its upper left corner removes it.
 */
public class DragRectView extends LinearLayout {

    /** Told when the box is touched. */
    public interface MyTouchListener {
        void onTouched();
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of each corner touch zone: 24dp in px, e.g. 72 at density 3.
     */
    private final float corner;
    private float widths;
    private float heights;
    private boolean showDelete = true;
    private MyTouchListener myTouchListener;
    private ScaleViewBack scaleViewBack;
    private float lastX;
    private float lastY;
    /**
     * 0 is the body, 1 the remove corner, 2 the resize corner.
     */
    private int touchArea;

    public DragRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the LinearLayout skips onDraw, and the frame and corners would never
        // appear.
        setWillNotDraw(false);
        corner = 24 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.parseColor("#2A7FFF"));
        framePaint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
        cornerPaint.setColor(Color.parseColor("#2A7FFF"));
    }

    public float getWidths() {
        return widths;
    }

    /** The least width the box keeps (px). */
    public void setWidths(float widths) {
        this.widths = widths;
        // The cast drops the fraction, so 120.9 becomes a minimum of 120.
        setMinimumWidth((int) widths);
    }

    public float getHeights() {
        return heights;
    }

    /** The least height the box keeps (px). */
    public void setHeights(float heights) {
        this.heights = heights;
        setMinimumHeight((int) heights);
    }

    /** Whether the selected box offers its remove corner. */
    public void isShowDelete(boolean show) {
        showDelete = show;
        invalidate();
    }

    public void setMyTouchListener(MyTouchListener listener) {
        myTouchListener = listener;
    }

    public void setScaleViewBack(ScaleViewBack back) {
        scaleViewBack = back;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so the frame appears or goes away at once.
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never get touches; the whole box acts as one drag target.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during a drag,
                // which would shift local ones.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // The resize corner wins over the remove corner, and an unselected box is always
                // body. At corner 72 in a 300 by 200 box, a touch at (250, 150) gives 2 and one at
                // (30, 30) gives 1 if removal is shown.
                touchArea = !isSelected() ? 0
                        : event.getX() > getWidth() - corner && event.getY() > getHeight() - corner ? 2
                        : showDelete && event.getX() < corner && event.getY() < corner ? 1 : 0;
                // Only a body touch is reported.
                if (myTouchListener != null && touchArea == 0) {
                    myTouchListener.onTouched();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (touchArea == 2) {
                    // Only the x delta is reported. lastX moves only when a delta of at least 2px
                    // is sent, so smaller steps add up until they reach it.
                    if (scaleViewBack != null && Math.abs(dx) >= 2) {
                        scaleViewBack.onMoveView((int) dx);
                        lastX = event.getRawX();
                    }
                    return true;
                }
                View parent = (View) getParent();
                // Clamped inside the parent: with parent width 1000, box 300, x 650 and dx 100,
                // min(750, 700) gives 700. A box wider than its parent gets a negative bound,
                // which max turns into 0.
                float x = Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth()));
                float y = Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight()));
                setX(x);
                setY(y);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // Removal happens on release only when the gesture began in the remove corner;
                // where the finger ends is not checked.
                if (touchArea == 1 && scaleViewBack != null) {
                    scaleViewBack.closeView();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
            // The resize mark covers only the outer half of its touch zone; the remove circle has
            // a radius of a quarter zone.
            canvas.drawRect(getWidth() - corner / 2, getHeight() - corner / 2, getWidth(), getHeight(), cornerPaint);
            if (showDelete) {
                canvas.drawCircle(corner / 4, corner / 4, corner / 4, cornerPaint);
            }
        }
    }
}
