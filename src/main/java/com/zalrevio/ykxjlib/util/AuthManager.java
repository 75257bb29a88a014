/*
 * Exposes a native-backed store of start parameters and an xj type through one shared instance
 * created when the class loads. The Java methods decode the integer type, where 3 combines the AC
 * value 1 and the ZX value 2, so both checks pass for 3.
 */
package com.zalrevio.ykxjlib.util;

import android.app.Application;

import com.zalrevio.ykxjlib.bean.StartParams;

public class AuthManager {
    public static AuthManager sINSTANCE;

    public static AuthManager get() {
        return sINSTANCE;
    }
    public static final int XJ_TYPE_NONE = 0;
    public static final int XJ_TYPE_AC = 1;
    public static final int XJ_TYPE_ZX = 2;
    public static final int XJ_TYPE_AC_ZX = 3;

    public native boolean isStartUp();

    public native void clean(Application context);

    public native StartParams getStartParams(boolean clean);

    public native void saveStartParams(
            String orgCode,
            String pid,
            String sellId,
            String appKey,
            int type,
            String ossBucket,
            String ossEndpoint,
            String autoUrl,
            String accessToken);

    public native void saveXjType(boolean acxj, boolean zxxj);

    public native void saveXjTypeAC(boolean acxj);

    public native void saveXjTypeZX(boolean zxxj);

    public native int getXjType();

    static {
        // The library must load before any native method runs, which is why it precedes creating
        // the instance returned by get.
        System.loadLibrary("xsdj-lib");
        sINSTANCE = new AuthManager();
    }

    public boolean isOpenZXXJ() {
        int xjType = getXjType();
        // True for 2 or 3; for example 1 gives false here, and values outside 0 to 3 give false in
        // both checks.
        return xjType == XJ_TYPE_AC_ZX || xjType == XJ_TYPE_ZX;
    }

    public boolean isOpenACXJ() {
        int xjType = getXjType();
        return xjType == XJ_TYPE_AC_ZX || xjType == XJ_TYPE_AC;
    }
}
