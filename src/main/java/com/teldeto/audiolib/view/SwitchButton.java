/*
 * Custom-drawn toggle whose whole state is the checked field. The click listener flips it through
 * setChecked, which only stores the value and redraws, then passes the new value to the listener.
 */
package com.teldeto.audiolib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track (blue when on, grey when off) with a white knob. A tap toggles
 * it and tells the listener; setChecked changes it without telling.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }

    public boolean checked;
    public OnCheckedChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            // setChecked runs first, so the listener sees the state that is already updated.
            setChecked(!checked);
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#5BA5FE") : Color.parseColor("#CCCCCC"));
        // A corner radius of half the height makes both track ends fully round.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is 3 px less than half the height; on a 60 px tall view it is 27 px,
        // which leaves a 3 px ring of track around it.
        float r = h / 2 - 3;
        // The knob centre sits one half-height in from the right edge when on and from the left
        // edge when off.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
