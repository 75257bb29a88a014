/*
 * Draws a flat horizontal progress bar. setProgress stores the value and asks for a redraw. onDraw
 * paints a full rounded track and then a rounded fill over it, whose width comes from the clamped
 * value.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded bar filled to progress percent (0–100; more fills it). */
public class UpdataAPPProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public UpdataAPPProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends semicircular.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(rect, r, r, paint);
        // At width 300 and progress 40 the fill ends at 120. Negative values give no fill.
        rect.right = getWidth() * Math.max(0f, Math.min(progress, 100f)) / 100f;
        paint.setColor(Color.parseColor("#FFAA12"));
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
