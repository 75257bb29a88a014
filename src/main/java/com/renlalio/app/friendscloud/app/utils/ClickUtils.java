package com.renlalio.app.friendscloud.app.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a tap within MIN_INTERVAL of the last accepted one is a fast click.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 800;
    private static long lastClickTime = -MIN_INTERVAL;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
