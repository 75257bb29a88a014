/*
 * The button moves only by translationY. ACTION_DOWN records the finger's screen Y and the current
 * translation. Once a move passes the touch slop, the view follows the finger relative to those
 * values. An ACTION_UP ending a drag is consumed, so the click listener does not fire. Other
 * events go to the TextView's own handling, which gives the press state and the click.
 */
package com.dalreria.salesTools.app.old.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round button floating over a screen's content at its right edge. It can be dragged up and
 * down; a tap (a touch that does not move) runs its click listener.
 */
public class FloatDragView extends AppCompatTextView {
    private float downY;
    /**
     * This is the translation at touch-down, so a drag adds to where the button already sits.
     */
    private float startTranslation;
    /**
     * This is set once the slop is passed and stays true until the next ACTION_DOWN.
     */
    private boolean dragging;
    private final int touchSlop;

    public FloatDragView(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        setText("智能");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFA70E"));
    }

    /**
     * Adds the button to parent, bottomMargin pixels above its bottom edge, and returns it.
     */
    public static FloatDragView addFloatDragView(Activity activity, RelativeLayout parent, int bottomMargin, View.OnClickListener listener) {
        FloatDragView view = new FloatDragView(activity);
        // 48 dp square; for example, 144 px at density 3.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = bottomMargin;
        view.setOnClickListener(listener);
        parent.addView(view, params);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the view itself moves, and a Y local to the view
                // would shift with each translation.
                downY = event.getRawY();
                startTranslation = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // Small moves inside the slop fall through to super, so a slightly shaky tap still
                // counts as a click. Once dragging, every move follows the finger.
                if (dragging || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    // For example, with translation 0, a finger moved up 100 px sets the
                    // translation to -100.
                    setTranslationY(startTranslation + dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The press state that super set on ACTION_DOWN is cleared here, because super
                    // never sees this ACTION_UP.
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
