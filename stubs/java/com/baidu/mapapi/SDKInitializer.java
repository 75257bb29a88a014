/* Stand-in for the Baidu map SDK (com.baidu.mapapi; a map renderer with native code, not served by the registry): only the members this app calls. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
