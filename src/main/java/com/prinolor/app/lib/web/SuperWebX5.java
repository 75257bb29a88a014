package com.prinolor.app.lib.web;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/** Starts the X5 web core; pages fall back to the system WebView while it isn't loaded. */
public class SuperWebX5 {

    public static void init(Application application) {
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean x5Loaded) {
                Log.i("SuperWebX5", "X5 core loaded: " + x5Loaded);
            }
        });
    }
}
