/*
 * onCreate first gives RxTool the application, then registers lifecycle callbacks. These add each
 * activity to RxActivityTool's stack when it is created and remove it when it is destroyed, and
 * the other five callbacks do nothing. Because they are registered in onCreate, activities created
 * later in the process are tracked.
 */
package com.dalreria.comm.library.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxTool;

/**
 * The process's first setup: the context for RxTool, and the stack of live activities that
 * RxActivityTool reads (every activity, the app's own and the libraries').
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so RxTool's context is set by
        // the time activities use it.
        RxTool.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                RxActivityTool.addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                RxActivityTool.removeActivity(activity);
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
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
