/* Stand-in for PageIndicatorView (com.rd; not served by the registry): only the members this app calls. */
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalreria.app.libbase.R;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot in the selected colour (the
 * piv_* attributes of values/stubs_attrs.xml). It follows page changes and adapter changes.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float padding;
    private final int selectedColor;
    private final int unselectedColor;
    private ViewPager viewPager;
    private int count;
    private int selected;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        radius = a.getDimension(R.styleable.PageIndicatorView_piv_radius, 3 * dp);
        padding = a.getDimension(R.styleable.PageIndicatorView_piv_padding, 8 * dp);
        selectedColor = a.getColor(R.styleable.PageIndicatorView_piv_selectedColor, Color.WHITE);
        unselectedColor = a.getColor(R.styleable.PageIndicatorView_piv_unselectedColor, Color.argb(0x88, 0xFF, 0xFF, 0xFF));
        a.recycle();
    }

    /** Shows one dot per page of pager and follows it. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> sync());
        sync();
    }

    private void sync() {
        PagerAdapter adapter = viewPager.getAdapter();
        int newCount = adapter == null ? 0 : adapter.getCount();
        selected = viewPager.getCurrentItem();
        if (newCount != count) {
            count = newCount;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * padding) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * 2 * radius + Math.max(0, count - 1) * padding;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + padding;
        }
    }
}
