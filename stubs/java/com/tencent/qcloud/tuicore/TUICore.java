/* Stand-in for the Tencent IM UI kit core (com.tencent.qcloud.tuicore; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * Starts kit screens by their simple class name and calls kit services by name. The app declares no such screen and
 * registers no service, so these find none and say so in the log.
 */
public class TUICore {
    private static final String TAG = "TUICore";

    public static void startActivity(String activityName, Bundle param) {
        Context context = TUILogin.getAppContext();
        if (context == null) {
            Log.w(TAG, "not initialized, cannot start " + activityName);
            return;
        }
        try {
            ActivityInfo[] declared = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo a : declared == null ? new ActivityInfo[0] : declared) {
                if (a.name.endsWith("." + activityName)) {
                    Intent intent = new Intent().setClassName(context, a.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (param != null) {
                        intent.putExtras(param);
                    }
                    context.startActivity(intent);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        Log.w(TAG, "no activity " + activityName);
    }

    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        Log.w(TAG, "no service " + serviceName + " for " + method);
        return null;
    }
}
