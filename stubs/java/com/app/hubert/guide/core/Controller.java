/* Stand-in for NewbieGuide (com.app.hubert.guide; not served by the registry): only the members this app calls. */
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Runs one guide over its activity's window: a dark shade with the page's highlighted views cut
 * out, the page's layout on top; its "next" views (or, if allowed, a tap anywhere) go on to the
 * next page, and after the last page the guide is removed. Without alwaysShow a label shows once.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout shade;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        if (builder.pages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && builder.label != null && prefs.getBoolean(builder.label, false)) {
            return;
        }
        if (builder.label != null) {
            prefs.edit().putBoolean(builder.label, true).apply();
        }
        shade = new Shade(builder.activity);
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(shade,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
        next();
    }

    private void next() {
        index++;
        shade.removeAllViews();
        if (index >= builder.pages.size()) {
            ((ViewGroup) shade.getParent()).removeView(shade);
            if (builder.listener != null) {
                builder.listener.onRemoved(this);
            }
            return;
        }
        GuidePage page = builder.pages.get(index);
        if (page.layoutRes != 0) {
            View content = LayoutInflater.from(shade.getContext()).inflate(page.layoutRes, shade, false);
            shade.addView(content);
            for (int id : page.clickToNextIds) {
                View button = content.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(v -> next());
                }
            }
        }
        shade.setOnClickListener(page.everywhereCancelable ? v -> next() : null);
        shade.setClickable(true);
        shade.invalidate();
    }

    /** The dark layer with the current page's highlighted views left uncovered. */
    @SuppressLint("ViewConstructor")
    private class Shade extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Shade(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(0xB3, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (index >= 0 && index < builder.pages.size()) {
                int[] own = new int[2];
                getLocationInWindow(own);
                for (View view : builder.pages.get(index).highLights) {
                    if (view == null || !view.isShown()) {
                        continue;
                    }
                    int[] at = new int[2];
                    view.getLocationInWindow(at);
                    float left = at[0] - own[0], top = at[1] - own[1];
                    path.addRect(left, top, left + view.getWidth(), top + view.getHeight(), Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
