package org.prinolor.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalreria.app.libbase.R;

/**
 * A screen's title bar: back button, title and two menu entries (the first can show a tip dot).
 * The menus stay hidden until they are given a text or an icon (in code, or by the layout's
 * menuOneIcon, menuOneText and menuTwoText; menuTwoShown false keeps the second hidden until shown).
 */
public class HeaderLayout extends RelativeLayout {
    private final ImageView mNavigationView;
    private final TextView mTitleView;
    private final MenuView mMenuOneView;
    private final TextView mMenuTwoView;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_header_layout, this, true);
        mNavigationView = findViewById(R.id.header_navigation);
        mTitleView = findViewById(R.id.header_title);
        mMenuOneView = findViewById(R.id.header_menu_one);
        mMenuTwoView = findViewById(R.id.header_menu_two);
        // A layout may give the menus their icon or text, so that screens only set their clicks.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderLayout);
        if (a.getResourceId(R.styleable.HeaderLayout_menuOneIcon, 0) != 0) {
            setmMenuOneIcon(a.getResourceId(R.styleable.HeaderLayout_menuOneIcon, 0));
        }
        if (a.getString(R.styleable.HeaderLayout_menuOneText) != null) {
            setmMenuOneText(a.getString(R.styleable.HeaderLayout_menuOneText));
        }
        if (a.getString(R.styleable.HeaderLayout_menuTwoText) != null) {
            setmMenuTwoText(a.getString(R.styleable.HeaderLayout_menuTwoText));
            // A screen may show its second menu only in some cases.
            mMenuTwoView.setVisibility(a.getBoolean(R.styleable.HeaderLayout_menuTwoShown, true) ? VISIBLE : GONE);
        }
        a.recycle();
    }

    public void setTitleText(CharSequence title) {
        mTitleView.setText(title);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getmTitleView() {
        return mTitleView;
    }

    public View getNavigationView() {
        return mNavigationView;
    }

    public void setNavigationView(@DrawableRes int icon) {
        mNavigationView.setImageResource(icon);
    }

    public MenuView getMenuOneView() {
        return mMenuOneView;
    }

    public TextView getMenuTwoView() {
        return mMenuTwoView;
    }

    public void setmMenuOneIcon(@DrawableRes int icon) {
        mMenuOneView.setVisibility(VISIBLE);
        mMenuOneView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
    }

    public void setmMenuOneIcon(@DrawableRes int icon, OnClickListener listener) {
        setmMenuOneIcon(icon);
        mMenuOneView.setOnClickListener(listener);
    }

    public void setmMenuOneText(String text) {
        mMenuOneView.setVisibility(VISIBLE);
        mMenuOneView.setText(text);
    }

    public void setmMenuOneText(String text, OnClickListener listener) {
        setmMenuOneText(text);
        mMenuOneView.setOnClickListener(listener);
    }

    public void setmMenuTwoText(String text) {
        mMenuTwoView.setVisibility(VISIBLE);
        mMenuTwoView.setText(text);
    }

    public void setmMenuTwoText(String text, OnClickListener listener) {
        setmMenuTwoText(text);
        mMenuTwoView.setOnClickListener(listener);
    }

    /** A menu entry that can show a red tip dot at its top right corner. */
    public static class MenuView extends AppCompatTextView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean tipVisible;

        public MenuView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.RED);
        }

        public void setTipVisibility(boolean visible) {
            tipVisible = visible;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (tipVisible) {
                float r = 4 * getResources().getDisplayMetrics().density;
                canvas.drawCircle(getWidth() - r, r, r, paint);
            }
        }
    }
}
