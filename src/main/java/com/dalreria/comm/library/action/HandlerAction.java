/*
 * Gives any implementing class delayed task posting on one main-looper Handler shared by all
 * implementers. Each task is tagged with the implementing object, so removeCallbacks clears only
 * that object's pending work.
 */
package com.dalreria.comm.library.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Handler 延迟任务实现接口
 *
 */
public interface HandlerAction {

    /**
     * Handler 对象
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 获取 Handler 对象
     */
    default Handler getHandler() {
        return HANDLER;
    }

    /**
     * 立即执行
     */
    default boolean post(Runnable r) {
        // Goes through postDelayed and postAtTime, so an immediate post is still tagged with this
        // object and can be cancelled.
        return postDelayed(r, 0);
    }

    /**
     * 延迟一段时间执行
     */
    default boolean postDelayed(Runnable r, long delayMillis) {
        // A negative delay is clamped to 0. For example, -50 becomes 0, so the task is scheduled
        // at the current uptime instead of in the past.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 指定时间执行
     */
    default boolean postAtTime(Runnable r, long uptimeMillis) {
        // Passing this as the token is what lets removeCallbacks find the task. Posting straight
        // to getHandler() without a token would escape removal.
        return HANDLER.postAtTime(r, this, uptimeMillis);
    }

    /**
     * 移除 Callback
     */
    default void removeCallbacks() {
        // 移除和当前对象相关的消息和任务，注意：需要和上面的 this 关联对象相呼应否则移除无效
        HANDLER.removeCallbacksAndMessages(this);
    }
}
