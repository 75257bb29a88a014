package com.renlalio.app.friendscloud.app.widget.springmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu that slides in from the left over the activity it is made for: made from a layout,
 * it lays itself over the activity's content and stays hidden until openMenu. A tap beside the
 * menu, a swipe to the left over more than dragOffset of the menu's width, or closeMenu slides it
 * out again. With fade enabled the screen behind darkens as the menu comes in.
 */
public class SpringMenu extends FrameLayout {
    private static final int DURATION = 250;
    private final View menuView;
    private boolean fadeEnable;
    private float dragOffset;
    private boolean open;
    private float downX;

    public SpringMenu(Context context, int layoutRes) {
        super(context);
        menuView = LayoutInflater.from(context).inflate(layoutRes, this, false);
        menuView.setClickable(true);
        addView(menuView);
        setVisibility(INVISIBLE);
        setOnClickListener(v -> closeMenu());
        if (context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setFadeEnable(boolean fadeEnable) {
        this.fadeEnable = fadeEnable;
    }

    public void setDragOffset(float dragOffset) {
        this.dragOffset = dragOffset;
    }

    public void openMenu() {
        open = true;
        setVisibility(VISIBLE);
        bringToFront();
        if (menuView.getWidth() > 0) {
            menuView.setTranslationX(-menuView.getWidth());
        }
        animateTo(0);
    }

    public void closeMenu() {
        open = false;
        animateTo(-menuView.getWidth());
    }

    private void animateTo(float translationX) {
        menuView.animate().translationX(translationX).setDuration(DURATION)
                .setUpdateListener(a -> showProgress())
                .withEndAction(() -> {
                    showProgress();
                    if (!open) {
                        setVisibility(INVISIBLE);
                    }
                }).start();
    }

    /** Darkens the screen behind as far as the menu is in (0 to 1) while it moves. */
    private void showProgress() {
        int width = menuView.getWidth();
        float progress = width == 0 ? (open ? 1 : 0) : 1 + menuView.getTranslationX() / width;
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(fadeEnable ? (int) (progress * 128) : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && open
                && downX - ev.getX() > dragOffset * menuView.getWidth() && dragOffset > 0) {
            closeMenu();
            return true;
        }
        return false;
    }
}
