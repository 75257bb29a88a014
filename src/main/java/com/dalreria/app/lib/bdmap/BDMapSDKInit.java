package com.dalreria.app.lib.bdmap;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

/** Starts the map SDK once for the whole app. */
public class BDMapSDKInit {

    public static void init(Context context) {
        SDKInitializer.initialize(context);
    }
}
