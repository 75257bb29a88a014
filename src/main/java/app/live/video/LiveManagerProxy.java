/*
 * Holds a live manager, obtained through reflection, as a lazily created singleton and forwards
 * init and isReady to it. Construction throws IllegalStateException when the reflected instance is
 * null, so getInstance fails then and stores nothing.
 */
package app.live.video;

import app.common.ble.DeviceInitializer;

import android.content.Context;

import tools.reflect.ReflectInvoker;

public class LiveManagerProxy implements DeviceInitializer {
    public volatile static LiveManagerProxy instance;
    public final DeviceInitializer liveManager;

    public LiveManagerProxy() {
        liveManager = (DeviceInitializer) ReflectInvoker.forClass("com.zalrevio.libvediomanager.LiveManager").call("getInstance").get();
        if (liveManager == null) {
            throw new IllegalStateException("you must be add [libaudiomanager] in you project");
        }
    }

    /**
     * Double-checked locking over a volatile field, so only one instance is built even with
     * concurrent callers.
     */
    public static LiveManagerProxy getInstance() {
        if (instance == null) {
            synchronized (LiveManagerProxy.class) {
                if (instance == null) {
                    instance = new LiveManagerProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        liveManager.init(context);
    }

    @Override
    public boolean isReady() {
        return liveManager.isReady();
    }
}
