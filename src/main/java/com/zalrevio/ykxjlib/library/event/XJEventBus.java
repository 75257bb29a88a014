/*
 * Delivers posted objects to annotated methods of registered subscribers by reflection. register
 * walks the subscriber's class and its superclasses for one-argument @Subscribe methods and stores
 * one Subscription per method in a shared list. post scans that list and calls each method whose
 * parameter type accepts the event, either at once or queued on the main thread for MAIN. invoke
 * checks that the subscription is still listed, so unregister also stops deliveries already
 * queued.
 */
package com.zalrevio.ykxjlib.library.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * The SDK's event bus: register an object, and each post reaches its @Subscribe methods whose
 * argument type accepts the event.
 */
public class XJEventBus {

    public static final XJEventBus DEFAULT = new XJEventBus();

    /**
     * Copy-on-write, so post and unregister can walk it while other calls add or remove entries;
     * each loop sees a snapshot.
     */
    public final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static XJEventBus getDefault() {
        return DEFAULT;
    }

    public static class Subscription {
        public final Object subscriber;
        public final Method method;
        public final ThreadMode threadMode;

        Subscription(Object subscriber, Method method, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.threadMode = threadMode;
        }
    }

    public void register(Object subscriber) {
        // Registering the same object twice does nothing (compared by identity); an object with no
        // @Subscribe methods adds no entry and so never counts as registered.
        if (isRegistered(subscriber)) {
            return;
        }
        List<Subscription> found = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && method.getParameterTypes().length == 1) {
                    // Lets the bus call private or package-private subscriber methods too.
                    method.setAccessible(true);
                    found.add(new Subscription(subscriber, method, subscribe.threadMode()));
                }
            }
        }
        subscriptions.addAll(found);
    }

    public boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    public void post(Object event) {
        for (Subscription s : subscriptions) {
            // A null event matches no subscriber, since isInstance(null) is false.
            if (s.method.getParameterTypes()[0].isInstance(event)) {
                // MAIN on the main thread runs at once; from any other thread it is queued and
                // runs after post returns.
                if (s.threadMode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(() -> invoke(s, event));
                } else {
                    invoke(s, event);
                }
            }
        }
    }

    private void invoke(Subscription s, Object event) {
        // Subscription does not override equals, so this is an identity check; a subscriber
        // unregistered before its queued call runs gets nothing.
        if (!subscriptions.contains(s)) {
            return;
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (IllegalAccessException e) {
            Timber.e(e, "event %s", event);
        } catch (InvocationTargetException e) {
            Timber.e(e.getCause(), "subscriber of %s failed", event);
        }
    }
}
