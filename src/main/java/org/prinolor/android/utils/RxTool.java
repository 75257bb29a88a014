package org.prinolor.android.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public class RxTool {
    private static Context context;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
