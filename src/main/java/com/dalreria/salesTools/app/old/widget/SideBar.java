/*
 * Draws a column of letters and reports which one the finger is on. setB swaps the letters and
 * redraws. onTouchEvent maps the touch height to a letter index, stores it in chosen and calls the
 * listener only when the index changes. onDraw reads chosen to colour that letter differently.
 * Lifting or cancelling the touch clears chosen.
 */
package com.dalreria.salesTools.app.old.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a city list: it draws the given letters top to bottom and tells its
 * listener which letter the finger is on.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    /**
     * -1 means no letter is highlighted.
     */
    private int chosen = -1;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 is in sp: scaledDensity turns it into px and follows the user's font size.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the letters to show. */
    public void setB(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Each letter gets an equal band, with its baseline 70% down the band: at height 260 with
        // 26 letters, each band is 10 and letter 3's baseline sits at 37.
        float each = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#2A7FFF") : Color.parseColor("#666666"));
            canvas.drawText(letters[i], getWidth() / 2f, each * i + each * 0.7f, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            // With no letters the touch is not consumed, so it passes on to views below.
            return false;
        }
        // At y 55, height 260 and 26 letters this gives 5. A finger below the bar gives an index
        // past the end, which the range check below drops.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else if (index >= 0 && index < letters.length && index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
        }
        invalidate();
        // Consuming DOWN is what keeps the MOVE events coming.
        return true;
    }
}
