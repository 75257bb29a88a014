/* Stand-in for the JPush Android client (cn.jpush.android.api; a push service with native code and its own servers, not served by the registry): only the members this app calls. It registers nothing, so no registration id and no notification ever arrive. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** "" until the push servers have registered the device, which never happens here. */
    public static String getRegistrationID(Context appContext) {
        return "";
    }
}
