/*
 * Debounces taps with a single static timestamp shared by every caller, and tests whether a touch
 * falls inside a view on screen.
 */
package com.dalreria.salesTools.app.old.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 功能 判断是否多次点击
 */
public class ClickUtil {

    //防连击时长
    private static final int MIN_DELAY_TIME = 1000;  //两次点击间隔不能少于1000ms
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Every call moves lastClickTime, even a rejected one, so taps kept under 1000 ms apart
        // all return true; the first call, measured against 0, returns false.
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    public static boolean isTouchInView(View view, MotionEvent ev) {
        if (view == null)
            return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Raw screen coordinates must lie strictly inside the view's bounds; the edges count as
        // outside.
        if (x < ev.getRawX() && ev.getRawX() < x + view.getWidth()
                && y < ev.getRawY() && ev.getRawY() < y + view.getHeight()) {
            return true;
        }
        return false;
    }

}
