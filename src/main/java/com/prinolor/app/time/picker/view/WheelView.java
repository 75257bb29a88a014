/*
 * Draws a vertical wheel whose scroll state is one float, position, counted in items, and turns
 * touches into changes of it. Dragging moves position directly. Releasing projects the fling a
 * short way ahead, rounds to a whole item and animates there with a Scroller, and computeScroll
 * copies the scroller back into position each frame. Once position rests on a whole item, the
 * listener hears of the current item if it differs from the last one reported or set.
 */
package com.prinolor.app.time.picker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.prinolor.app.time.picker.adapter.ArrayWheelAdapter;

/**
 * A vertical wheel of items: drag or fling it, and it settles with one item in the middle band,
 * which is the current item. Non-cyclic wheels stop at their first and last items.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;
    /** Scroller units per item. */
    private static final int UNIT = 1000;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    /**
     * Wheels wrap by default: position is left unbounded and wrapped with modulo when read, while
     * non-cyclic wheels clamp it to the item range.
     */
    private boolean cyclic = true;
    /** Scroll position in items: 2.0 puts item 2 in the middle. */
    private float position;
    private int lastSelected = -1;
    private float lastY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        centerPaint.setColor(Color.parseColor("#222222"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        setTextSize(16);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        // The scroll position survives an adapter change, rounded and clamped to the new range,
        // e.g. item 30 becomes item 27 on a 28-item list; lastSelected is reset so the swap itself
        // reports nothing.
        position = Math.min(Math.max(0, Math.round(position)), Math.max(0, count() - 1));
        lastSelected = getCurrentItem();
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.9f);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        position = count() == 0 ? 0 : Math.min(Math.max(0, index), count() - 1);
        lastSelected = getCurrentItem();
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        // Wraps cyclic positions: with 12 items, position -1 rounds to -1, and -1 % 12 is -1 in
        // Java, so adding the count gives 11.
        int index = Math.round(position) % count;
        return index < 0 ? index + count : index;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        // Row height follows the centre text size: with 16 sp at 1 px per sp that is 16 × 2.2 =
        // 35.2 px, so onMeasure asks for 176 px for five rows.
        return centerPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        // Starts three rows above the centre row and draws eight, so rows half scrolled in at the
        // edges still appear; e.g. position 2.4 draws rows -1 to 6, and row 2, 0.4 rows above
        // centre, gets the dark centre paint.
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - position) * itemHeight;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers getY, which raises position and brings later items
                // to the centre.
                position = clamp(position + (lastY - event.getY()) / itemHeight());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // An upward fling has a negative Y velocity, so the sign flips to items per second
                // toward later items; the landing item is where that speed would carry position in
                // 0.3 s, clamped and rounded. E.g. 1000 px/s up with 35.2 px rows is about 28.4
                // items/s, about 8.5 items ahead.
                float itemsPerSecond = -velocityTracker.getYVelocity() / itemHeight();
                velocityTracker.recycle();
                velocityTracker = null;
                settle(Math.round(clamp(position + itemsPerSecond * 0.3f)));
                break;
            default:
                break;
        }
        return true;
    }

    private float clamp(float value) {
        return cyclic ? value : Math.min(Math.max(0, value), count() - 1);
    }

    private void settle(int target) {
        // Scroller works in integers, so positions are scaled by UNIT: 2.4 items is 2400, and the
        // 300 ms animation covers the distance to the target times 1000.
        int from = (int) (position * UNIT);
        scroller.startScroll(0, from, 0, target * UNIT - from, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY() / (float) UNIT;
            invalidate();
            // While the scroll runs only the position updates; the listener waits until the
            // scroller ends or, with no scroll, until position rests on a whole item, which skips
            // mid-drag frames.
            if (!scroller.isFinished()) {
                return;
            }
        } else if (position != Math.round(position)) {
            return;
        }
        notifySelected();
    }

    private void notifySelected() {
        int current = getCurrentItem();
        if (current != lastSelected) {
            lastSelected = current;
            if (listener != null) {
                listener.onItemSelected(current);
            }
        }
    }
}
