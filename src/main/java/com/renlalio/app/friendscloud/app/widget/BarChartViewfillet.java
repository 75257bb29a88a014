/*
 * Draws a bar chart scaled to the largest item value, optionally growing the bars by animation.
 * setItems stores the items and drives progress, a 0 to 1 factor that onDraw multiplies into every
 * bar height. onDraw reserves a text band at the top for value texts and one at the bottom for
 * labels, and splits the width into equal slots, one bar per slot.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical bars with rounded tops: each item's value sets its bar's height against the largest
 * value, its value text stands above the bar and its label below.
 */
public class BarChartViewfillet extends View {
    private static final int BAR_COLOR = Color.parseColor("#3E7BFA");
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private BarChartItemBean[] items = new BarChartItemBean[0];
    /**
     * Height fraction applied to every bar; it is 1 except while a grow animation runs.
     */
    private float progress = 1f;

    public BarChartViewfillet(Context context) {
        this(context, null);
    }

    public BarChartViewfillet(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(BAR_COLOR);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows items; with animate the bars grow to their heights. */
    public void setItems(BarChartItemBean[] items, boolean animate) {
        // A null array counts as empty, which onDraw draws as nothing.
        this.items = items == null ? new BarChartItemBean[0] : items;
        if (animate) {
            ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
            grow.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            grow.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200 dp unless the parent decides otherwise, then passes the resolved height on
        // as exact.
        int height = resolveSize((int) (200 * density), heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.length == 0) {
            return;
        }
        float max = 0;
        for (BarChartItemBean item : items) {
            // max starts at 0, so when no value is positive every bar is drawn flat at the bottom.
            max = Math.max(max, item.value);
        }
        float textHeight = textPaint.getTextSize() * 1.6f;
        float bottom = getHeight() - textHeight;
        // Each text band is 1.6 text sizes high; e.g. a 400 px view with 22 px text keeps 35.2 px
        // per band and bars between 35.2 and 364.8, so a value half the max is 164.8 px tall at
        // full progress.
        float room = bottom - textHeight;
        float slot = (float) getWidth() / items.length;
        // Bars take half their slot, but no more than 24 dp.
        float barWidth = Math.min(slot * 0.5f, 24 * density);
        for (int i = 0; i < items.length; i++) {
            BarChartItemBean item = items[i];
            float centre = slot * i + slot / 2;
            float top = bottom - (max > 0 ? room * item.value / max * progress : 0);
            // Corner radius is half the bar width, or the bar's height when that is smaller.
            float radius = Math.min(barWidth / 2, bottom - top);
            canvas.drawRoundRect(new RectF(centre - barWidth / 2, top, centre + barWidth / 2, bottom), radius, radius, barPaint);
            // Only the top is round: the lower part of the bar is squared off.
            canvas.drawRect(centre - barWidth / 2, top + radius, centre + barWidth / 2, bottom, barPaint);
            canvas.drawText(item.valueStr == null ? "" : item.valueStr, centre, top - textPaint.getTextSize() * 0.4f, textPaint);
            // The label prefers textStr and falls back to text. Each text has its baseline 0.4
            // text sizes above its anchor: the value above the bar top, the label above the view's
            // bottom edge.
            String label = item.textStr != null ? item.textStr : item.text;
            canvas.drawText(label == null ? "" : label, centre, getHeight() - textPaint.getTextSize() * 0.4f, textPaint);
        }
    }

    /** One bar: its label, its value and the texts shown for them. */
    public static class BarChartItemBean {
        public final String text;
        public final float value;
        public final String textStr;
        public final String valueStr;

        public BarChartItemBean(String text, float value, String textStr, String valueStr) {
            this.text = text;
            this.value = value;
            this.textStr = textStr;
            this.valueStr = valueStr;
        }
    }
}
