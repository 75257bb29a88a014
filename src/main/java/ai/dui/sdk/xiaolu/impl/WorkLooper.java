/*
 * Starts one daemon worker thread when the class loads and hands out its looper, so receive
 * handling runs on a single thread.
 */
package ai.dui.sdk.xiaolu.impl;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * 保证所有数据的处理都在一线程的 Looper
 */
public class WorkLooper {
    public static final HandlerThread handlerThread = new HandlerThread("xiao-lu-sdk-worker");

    static {
        handlerThread.setDaemon(true);
        handlerThread.start();
    }

    public static Looper get() {
        return handlerThread.getLooper();
    }
}
