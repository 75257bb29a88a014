/*
 * Keeps the app's activities in one static Stack in the order they were added. Lookups and
 * finishing walk that stack, and the version details come from PackageManager through RxTool's
 * context.
 */
package org.prinolor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of the app's live activities (kept by the application's lifecycle callbacks) and
 * facts about the app.
 */
public class RxActivityTool {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        // Adding puts the activity at the end, so lastElement is the one added most recently.
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static Stack<Activity> getActivityStack() {
        // This returns the live stack itself, not a copy, so any change a caller makes alters the
        // shared stack.
        return activityStack;
    }

    /** The activity on top, or null when none lives. */
    public static Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static boolean findActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Only an exact class matches; subclasses of cls are not found.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<?> cls) {
        // Looping over a copy lets the stack change through removeActivity while activities are
        // being finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }

    /** Leaves the app: every activity is finished. */
    public static void AppExit(Context context) {
        finishAllActivity();
    }

    public static boolean isAppDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        // Returns 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        Context context = RxTool.getContext();
        try {
            // Flags 0 ask only for the basic package info, which includes the version name and
            // code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
