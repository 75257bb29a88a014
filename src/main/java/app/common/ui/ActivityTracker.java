/*
 * Lifecycle callbacks that keep ActivityRegistry's list in step with the activities that are
 * created and destroyed. Once an XJActivity has been created, any destroy that leaves that
 * activity as the only one in the list finishes it and clears the flag.
 */
package app.common.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

import timber.log.Timber;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityRegistry tracker;
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The list is recreated if it was set to null, so the add below cannot throw.
        if (tracker.activities == null) {
            tracker.activities = new ArrayList<>();
        }
        String clsName = activity.getClass().getName();
        Timber.d("onActivityCreated %s", clsName);
        // A substring match on the full class name sets the flag, which is cleared only in
        // onActivityDestroyed.
        if (clsName.contains("com.zalrevio.teldeto.ui.activity.XJActivity")) {
            tracker.xjActivityRunning = true;
        }
        tracker.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.d("onActivityDestroyed  %s",activity.getClass().getName());
        tracker.activities.remove(activity);
        if (tracker.xjActivityRunning) {
            // The destroyed activity is removed first, so a size of 1 means one activity is left
            // after it.
            if (tracker.activities.size() == 1) {
                if (tracker.activities.get(0).getClass().getName().contains("com.zalrevio.teldeto.ui.activity.XJActivity")) {
                    tracker.activities.get(0).finish();
                    tracker.xjActivityRunning = false;
                }
            }
        }
    }

    public ActivityTracker(final ActivityRegistry tracker) {
        this.tracker = tracker;
    }
}
