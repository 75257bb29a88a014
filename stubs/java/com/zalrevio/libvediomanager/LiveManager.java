/* Stand-in for the badge SDK's optional live-video module (com.zalrevio.libvediomanager; not in the project, not served by a registry, and a live-video service that can't be had here), which the SDK reaches only by reflection (app.live.video.LiveManagerProxy): init records the context, isReady answers whether init ran. */
package com.zalrevio.libvediomanager;

import android.content.Context;

import app.common.ble.DeviceInitializer;

public class LiveManager implements DeviceInitializer {
    private static final LiveManager instance = new LiveManager();
    private Context context;

    public static DeviceInitializer getInstance() {
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean isReady() {
        return context != null;
    }
}
