/*
 * Reports whether a package is installed by asking the package manager for its info; a null
 * context, a null or empty name, or an unknown package gives false.
 */
package com.dalreria.comm.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether another app is installed on the device. */
public class PackageUtil {

    public static boolean isPkgInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
