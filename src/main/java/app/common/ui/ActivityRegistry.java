/*
 * Holds app-wide activity bookkeeping: one shared registry with the list of live activities, which
 * ActivityTracker fills, and a flag set once an XJActivity has been created.
 */
package app.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.zalrevio.ykxjlib.YKSDK;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class ActivityRegistry {

    public static final ActivityRegistry instance = new ActivityRegistry();
    public static Application application;
    public List<Activity> activities;
    public boolean xjActivityRunning;

    public ActivityRegistry() {
        this.activities = new ArrayList<>();
        this.xjActivityRunning = false;
        application = YKSDK.getApplication();
    }
}
